/*
 * Static helpers that show a one-button alert titled with the app name, and a single progress
 * dialog shared across callers through a static field. showProgressDialog creates and stores that
 * dialog, and dismissProgressDialog closes it and forgets it, so the two are called in pairs. Any
 * Throwable inside these methods is printed and swallowed, not passed to the caller.
 */
package com.torvivel.prewatch.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.torvivel.framework.exception.CustomException;
import com.torvivel.prewatch.R;

/**
 * The Class PWActivityHelper.
 */
public class PWActivityHelper {

    /** The m_progress dialog. */
    private static ProgressDialog m_progressDialog = null;
    
    /**
     * A null activity shows nothing. Otherwise the dialog's OK listener is empty, and the dialog
     * still closes because an AlertDialog button dismisses the dialog after its listener runs.
     */
    public static void showDialog(final Activity p_activity, final String message) {

        try {
            if (p_activity == null) {
                return;
            }
            final AlertDialog.Builder m_netDownAlertBuilder = new AlertDialog.Builder(p_activity);
            m_netDownAlertBuilder.setMessage(message);
            m_netDownAlertBuilder.setTitle(R.string.app_name);
            // Back presses and outside touches do not close it, so OK is the only way out.
            m_netDownAlertBuilder.setCancelable(false);
            m_netDownAlertBuilder.setPositiveButton(p_activity.getString(R.string.ButtonOK),
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                }
            });
            m_netDownAlertBuilder.create().show();
        } catch (final Throwable p_e) {
            p_e.printStackTrace();
        }
    }
    
    /**
     * Show progress dialog.
     * 
     * @param p_context
     *            the m_context
     * @param p_loadingMessage
     *            the loading message
     * @param p_isCancelable
     *            the is cancelable
     */
    public static void showProgressDialog(final Context p_context,
    		final String p_loadingMessage, final boolean p_isCancelable) throws CustomException {
        try {
            // Only the most recent dialog is tracked; call dismissProgressDialog before showing
            // another so the earlier one gets closed.
            m_progressDialog = null;
            m_progressDialog = new ProgressDialog(p_context);
            m_progressDialog.setMessage(p_loadingMessage);
            m_progressDialog.setCancelable(p_isCancelable);
            // The context must be an Activity; any other context throws ClassCastException, which
            // is caught below, so no dialog appears. A finishing activity also gets no dialog.
            if (!((Activity)p_context).isFinishing()) {
                m_progressDialog.show();
            }
        } catch (final Throwable p_e) {
            p_e.printStackTrace();
        }
    }
    
    /**
     * Dismiss progress dialog.
     */
    public static void dismissProgressDialog() throws CustomException {
        try {
            if (null != m_progressDialog) {
                if (m_progressDialog.isShowing()) {
                    m_progressDialog.dismiss();
                }
            }
            // Cleared even when the dialog was not showing, so a repeated call does nothing.
            m_progressDialog = null;
        } catch (final Throwable p_e) {
            p_e.printStackTrace();
        }
    }  
}
