package com.solritor.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.solritor.R;

/**
 * Holds one shared instance, built lazily by getInstance().
 */
public class CShowProgress {
    public static CShowProgress s_m_oCShowProgress;
    public Dialog  m_Dialog;
    public static Context m_Context;
    /**
     * The context goes into a static field, so each new instance replaces the one getInstance()
     * will use. Only the application's context is kept there, so no screen is held after it closes.
     */
    public CShowProgress(Context Context) {
        m_Context = Context == null ? null : Context.getApplicationContext();
    }

    public static CShowProgress getInstance() {
        if(s_m_oCShowProgress == null) {
            s_m_oCShowProgress = new CShowProgress(m_Context);
        }

        return s_m_oCShowProgress;
    }

    /**
     * Every call builds a new dialog; the back key can cancel it, an outside touch cannot.
     */
    public void showProgress(Context Context) {
        m_Dialog = new Dialog(Context);
        m_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        m_Dialog.setContentView(R.layout.progressbar);
        m_Dialog.findViewById(R.id.avi).setVisibility(View.VISIBLE);
        m_Dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        m_Dialog.setCancelable(true);
        m_Dialog.setCanceledOnTouchOutside(false);
        m_Dialog.show();
    }

    /**
     * Closes only the latest dialog and lets it go, so the shared instance holds no closed screen;
     * a second call does nothing.
     */
    public void hideProgress() {
        if (m_Dialog == null) return;
        m_Dialog.dismiss();
        m_Dialog = null;
    }
}
