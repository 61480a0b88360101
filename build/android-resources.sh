#!/usr/bin/env bash
# The Android build steps that Maven has no plugin for, run in generate-sources: each AAR that
# Maven copied to $1/aar is unpacked, its classes.jar goes into the class output, and Debian's
# aapt compiles the app's resources with every AAR's, writing R for com.solritor and each library package, and the
# resource APK that Robolectric finds through com/android/tools/test_config.properties.
set -euo pipefail
out=$(cd "$1" && pwd)
framework=$2
top=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/robolectric-config/com/android/tools"

res=(-S "$top/src/main/res")
# Assets merged as an app build does: the app's own, then those each AAR ships (fonts and such).
rm -rf "$out/assets" && mkdir -p "$out/assets" && cp -r "$top/src/main/assets/." "$out/assets/"
packages=()
for file in "$out"/aar/*.aar; do
    aar=${file%.aar}
    [ -d "$aar" ] || (mkdir -p "$aar" && cd "$aar" && jar xf "$file")
    if [ -f "$aar/classes.jar" ] && [ ! -f "$aar/.extracted" ]; then
        (cd "$out/classes" && jar xf "$aar/classes.jar" && rm -rf META-INF) && touch "$aar/.extracted"
    fi
    [ -d "$aar/res" ] && res+=(-S "$aar/res")
    [ -d "$aar/assets" ] && cp -rn "$aar/assets/." "$out/assets/"
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
    [ -n "$package" ] && packages+=("$package")
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J "$out/generated-sources/r" -M "$top/src/main/AndroidManifest.xml" "${res[@]}" \
    --auto-add-overlay --extra-packages "$extra" -I "$framework" -A "$out/assets" \
    -F "$out/resources.ap_"

cat > "$out/robolectric-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$out/assets
android_custom_package=com.solritor
PROPS
