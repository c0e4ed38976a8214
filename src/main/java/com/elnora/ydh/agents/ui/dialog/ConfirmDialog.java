/*
 * Collects a message, two button labels and two optional listeners through chained setters. show
 * then builds and displays a platform AlertDialog from the text set at that moment, so text
 * changed later does not reach a dialog already on screen, and each show creates a new dialog.
 * Confirm is the positive button and cancel the negative one, and tapping either also dismisses
 * the dialog, as AlertDialog buttons do.
 */
package com.elnora.ydh.agents.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Message with a confirm and a cancel button; either listener may be null.
 */
public class ConfirmDialog {
    private final Context context;
    private String message;
    private String cancelText;
    private String confirmText;
    private OnConfirmListener onConfirmListener;
    private OnCancelListener onCancelListener;

    /**
     * Private so that instances come only from create, which starts the setter chain.
     */
    private ConfirmDialog(Context context) {
        this.context = context;
    }

    public static ConfirmDialog create(Context context) {
        return new ConfirmDialog(context);
    }

    public ConfirmDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public ConfirmDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmDialog setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }

    public ConfirmDialog setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The field is read when the button is tapped, not when show runs, so a
                        // listener set after show is still the one called.
                        if (onConfirmListener != null) {
                            onConfirmListener.onConfirm();
                        }
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onCancelListener != null) {
                            onCancelListener.onCancel();
                        }
                    }
                })
                .show();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
