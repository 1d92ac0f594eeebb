/*
 * Shows a translucent, untitled dialog offering camera or gallery as soon as the object is
 * constructed. A tap on either choice shows a short toast and posts an OpenCameraEvent or
 * OpenGalleryEvent on the shared BusProvider bus, so whichever code subscribes to that bus does
 * the actual work. Every handled tap, including one on the root layout, then dismisses the dialog.
 */
package com.garrivik.milestone.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.garrivik.R;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.OpenCameraEvent;
import com.garrivik.milestone.events.OpenGalleryEvent;
import com.garrivik.milestone.views.custom.SCTextView;

import java.io.File;
import java.util.List;

/**
 * <h1> Class who displays picker dialog for camera or gallery</h1>
 */
public class CameraGalleryPickerDialog implements View.OnClickListener
{
    SCTextView selectCameraTextView;
    SCTextView selectGalleryTextView;
    LinearLayout rootLinearLayout;
    Dialog dialog;
    File imageFileToUpload;
    String imageFilePath;
    Uri mCapturedImageUri;
    List<String> imagesList;

    public CameraGalleryPickerDialog(BaseActivity context)
    {
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.camera_gallery_picker_dialog);
        rootLinearLayout = (LinearLayout) dialog.findViewById(R.id.root_ll);
        selectCameraTextView = (SCTextView) dialog.findViewById(R.id.select_camera);
        selectGalleryTextView = (SCTextView) dialog.findViewById(R.id.select_gallery);
        selectCameraTextView.setOnClickListener(this);
        selectGalleryTextView.setOnClickListener(this);
        // The root layout is also a click target: a tap on the background matches neither choice
        // in onClick, so it only dismisses the dialog.
        rootLinearLayout.setOnClickListener(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog window go to the windows behind it,
        // and clearing FLAG_DIM_BEHIND leaves the activity undimmed.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The dialog is shown from the constructor, so creating the object is enough to display
        // it; the click listeners are attached before this call.
        dialog.show();
        // on cancel dismiss the dialog
        dialog.setOnCancelListener(DialogInterface::dismiss);
    }

    /*
        * This method is called when gallery or camera is clicked
        *
        * */
    @Override
    public void onClick(View v) {

        if(v.equals(selectCameraTextView))
        {
            Toast.makeText(v.getContext(),selectCameraTextView.getContext().getString(R.string.camera),Toast.LENGTH_SHORT).show();
            BusProvider.getInstance().post(new OpenCameraEvent());
        } else if(v.equals(selectGalleryTextView))
        {
            Toast.makeText(v.getContext(),selectGalleryTextView.getContext().getString(R.string.gallery),Toast.LENGTH_SHORT).show();
            BusProvider.getInstance().post(new OpenGalleryEvent());
        }
        // This runs for every click after any event is posted, so the dialog closes whichever view
        // was tapped.
        dialog.dismiss();
    }
}
