/*
 * Subclasses supply onImageReady. The host activity must forward its onActivityResult to
 * handleActivityResult, because startActivityForResult reports back to that activity, not to this
 * object. The camera and the album both end in the one app file named at construction, so each new
 * picture overwrites the previous one.
 */
package app.resources.common.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import app.modules.common.listener.AddPicClickListener;

import com.fenvolin.common.utils.AppDirUtils;
import com.fenvolin.common.utils.FileUriUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The "add picture" slot: a tap offers the camera (request 11) or the album (request 21); the
 * host activity hands the result to handleActivityResult, and the picture, kept in the app file
 * of the given name, is handed to onImageReady.
 */
public abstract class ImagePicker implements AddPicClickListener {

    private final Activity activity;
    /**
     * The single destination for both sources, resolved once in the constructor through
     * AppDirUtils.
     */
    private final File file;

    public ImagePicker(Activity activity, String fileName) {
        this.activity = activity;
        this.file = AppDirUtils.getAppFile(fileName);
    }

    public abstract void onImageReady(Drawable drawable, File file);

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera writes its picture straight into file through this URI,
                            // which is why handleActivityResult reads the file for a camera result
                            // without copying anything.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriUtils.getUri(activity, file, intent));
                            // Only 21 is tested in handleActivityResult, so any other request code
                            // that comes back with RESULT_OK, 11 included, takes the camera path.
                            activity.startActivityForResult(intent, 11);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            activity.startActivityForResult(intent, 21);
                        }
                    }
                })
                .show();
    }

    /**
     * A camera result is already in the file; an album result is copied into it first.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture or pick returns here: onImageReady is not called and the file keeps
        // its earlier contents.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 21) {
            if (data == null || data.getData() == null) {
                return;
            }
            // Streams the picked content into file in 8 KB chunks. try-with-resources closes both
            // streams even when the copy throws.
            try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                Log.e("ImagePicker", "copy picked image err", e);
                // After a failed copy the method returns without calling onImageReady, so a partly
                // written file is never reported.
                return;
            }
        }
        // The drawable is decoded afresh from the file on every call. Both sources hand
        // onImageReady the same File object.
        onImageReady(Drawable.createFromPath(file.getAbsolutePath()), file);
    }
}
