/*
 * A Material text field that tells the keyboard it accepts images, and routes content the keyboard
 * commits through an ImageInputCallback built around this view; the listener is only stored and
 * read back here.
 */
package com.syvonix.dailypositivefocus.ui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.google.android.material.textfield.TextInputEditText;

import app.data.someday.ImageInputCallback;

/**
 * Text field that also accepts images committed from the keyboard and hands them to its listener.
 */
public class ImageEditText extends TextInputEditText {
    private Listener listener;

    public interface Listener {
        void onContentCommitted(InputContentInfoCompat inputContentInfo);
    }

    public ImageEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        InputConnection connection = super.onCreateInputConnection(editorInfo);
        // Without an input connection there is nothing to wrap, so null is passed straight
        // through.
        if (connection == null) {
            return null;
        }
        EditorInfoCompat.setContentMimeTypes(editorInfo, new String[]{"image/*"});
        return InputConnectionCompat.createWrapper(connection, editorInfo, new ImageInputCallback(this));
    }
}
