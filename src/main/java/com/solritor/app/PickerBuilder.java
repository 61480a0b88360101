package com.solritor.app;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;

/**
 * Gets one image for the caller: 1 takes a photo with the camera, 0 picks one from the gallery.
 * start() adds a small fragment without a view to the activity; it opens the camera or the
 * gallery for a result and hands the image's Uri to the listener when the user comes back with
 * one, then removes itself.
 */
public class PickerBuilder {
    public static final int SELECT_FROM_GALLERY = 0;
    public static final int SELECT_FROM_CAMERA = 1;
    /** Declared in the manifest, with the folders it may share in xml/picker_paths. */
    static final String FILE_PROVIDER_AUTHORITY = "com.solritor.fileprovider";

    private final FragmentActivity activity;
    private final int type;
    private onImageReceivedListener imageReceivedListener;
    private onPermissionRefusedListener permissionRefusedListener;
    // The camera photo goes to <app pictures>/<folder>/<name>.jpg. The default name is unique
    // per builder, so a second photo does not overwrite the first.
    private String imageName = "IMG_" + System.currentTimeMillis();
    private String imageFolderName = "Photos";
    // Kept for a crop screen; the image is handed back as it was taken or picked.
    private int cropScreenColor;

    public interface onImageReceivedListener {
        void onImageReceived(Uri imageUri);
    }

    public interface onPermissionRefusedListener {
        void onPermissionRefused();
    }

    public PickerBuilder(FragmentActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public PickerBuilder setOnImageReceivedListener(onImageReceivedListener listener) {
        imageReceivedListener = listener;
        return this;
    }

    public PickerBuilder setOnPermissionRefusedListener(onPermissionRefusedListener listener) {
        permissionRefusedListener = listener;
        return this;
    }

    public PickerBuilder setImageName(String imageName) {
        this.imageName = imageName;
        return this;
    }

    public PickerBuilder setImageFolderName(String imageFolderName) {
        this.imageFolderName = imageFolderName;
        return this;
    }

    public PickerBuilder setCropScreenColor(int cropScreenColor) {
        this.cropScreenColor = cropScreenColor;
        return this;
    }

    public void start() {
        PickerFragment fragment = new PickerFragment();
        fragment.builder = this;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "PickerBuilder").commitNow();
        fragment.pick();
    }

    /**
     * Asks for the camera permission when the camera is wanted and not yet granted, starts the
     * camera or gallery for a result and passes the result on.
     */
    public static class PickerFragment extends Fragment {
        private static final int REQUEST_IMAGE = 1;
        private static final int REQUEST_PERMISSION = 2;
        PickerBuilder builder;
        private File photoFile;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        void pick() {
            if (builder.type == SELECT_FROM_CAMERA && ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION);
            } else {
                openPicker();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openPicker();
            } else {
                if (builder != null && builder.permissionRefusedListener != null) {
                    builder.permissionRefusedListener.onPermissionRefused();
                }
                remove();
            }
        }

        private void openPicker() {
            Intent intent;
            if (builder.type == SELECT_FROM_CAMERA) {
                File root = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                File folder = new File(root != null ? root : getActivity().getFilesDir(), builder.imageFolderName);
                folder.mkdirs();
                photoFile = new File(folder, builder.imageName + ".jpg");
                Uri output = FileProvider.getUriForFile(getActivity(), FILE_PROVIDER_AUTHORITY, photoFile);
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
            }
            try {
                startActivityForResult(intent, REQUEST_IMAGE);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), "No app can give an image", Toast.LENGTH_SHORT).show();
                remove();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK && builder != null) {
                // The camera writes into the file it was given; an empty file means no photo.
                Uri uri = null;
                if (builder.type == SELECT_FROM_CAMERA) {
                    if (photoFile != null && photoFile.length() > 0) {
                        uri = Uri.fromFile(photoFile);
                    }
                } else if (data != null) {
                    uri = data.getData();
                }
                if (uri != null && builder.imageReceivedListener != null) {
                    builder.imageReceivedListener.onImageReceived(uri);
                }
            }
            remove();
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
