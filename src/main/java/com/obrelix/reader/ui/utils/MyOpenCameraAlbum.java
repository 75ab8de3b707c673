package com.obrelix.reader.ui.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obrelix.reader.eventbus.RefreshMineListItem;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picking a new avatar with the camera or from the photo album. The picture is cut to a centred
 * square of at most 400 px, saved as a JPEG in the cache folder, shown round in the avatar view,
 * and sent to the server (/user/set-avatar, the JPEG in Base64); once the server keeps it, its file
 * address is posted as RefreshMineListItem.
 */
public class MyOpenCameraAlbum {

    private static final int AVATAR_SIZE = 400;

    public static void openCamera(FragmentActivity activity, int requestCode) {
        // With no output file given, the camera returns only a small picture in the "data" extra.
        start(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
    }

    public static void openPhotoAlbum(FragmentActivity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        start(activity, intent, requestCode);
    }

    private static void start(Activity activity, Intent intent, int requestCode) {
        try {
            // With no app for the intent nothing opens and nothing is reported.
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Handles the result of the camera (its small picture comes in the "data" extra) or of the
     * album and of a crop screen (a content address in getData()); isCrop tells that the picture
     * is already cut, so it is only scaled. A cancelled pick changes nothing.
     */
    public static void resultCamera(Activity activity, int requestCode, int resultCode, Intent data, ImageView imageView, boolean isCrop) {
        if (resultCode != Activity.RESULT_OK || data == null) return;
        Bitmap picture = null;
        // A content address comes first; the camera's extra is used only without one.
        if (data.getData() != null) {
            picture = decode(activity, data.getData());
        } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            picture = (Bitmap) data.getExtras().get("data");
        }
        if (picture == null) return;
        // When cropped, each side is capped at AVATAR_SIZE on its own; otherwise square() cuts and
        // scales.
        Bitmap avatar = isCrop ? Bitmap.createScaledBitmap(picture, Math.min(AVATAR_SIZE, picture.getWidth()),
                Math.min(AVATAR_SIZE, picture.getHeight()), true) : square(picture);
        // A new timestamped name for each pick, so the posted address changes each time.
        File file = new File(activity.getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The same JPEG bytes (quality 90) are written to the file and sent in Base64.
        avatar.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        try (OutputStream out = new FileOutputStream(file)) {
            jpeg.writeTo(out);
        } catch (IOException e) {
            // If the file can't be written, nothing is shown or sent.
            return;
        }
        String uri = Uri.fromFile(file).toString();
        // A finishing screen gets no image load.
        if (imageView != null && !activity.isFinishing()) {
            Glide.with(activity).load(file).apply(RequestOptions.circleCropTransform()).into(imageView);
        }
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("avatar", Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/user/set-avatar", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                RefreshMineListItem event = new RefreshMineListItem();
                event.mCutUri = uri;
                EventBus.getDefault().post(event);
            }

            @Override
            public void onErrorResponse(String error) {
            }
        });
    }

    /**
     * Decoded at a power-of-two reduction that still leaves both sides at least AVATAR_SIZE.
     */
    private static Bitmap decode(Activity activity, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            // First pass reads only the size; the stream is used up, so it is opened again to
            // decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Halves while the shorter side stays at least AVATAR_SIZE after halving: 3000x2000 gives
        // 4 (2000/8 = 250 < 400), decoding about 750x500. An unreadable size stays at 1.
        while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= AVATAR_SIZE) {
            options.inSampleSize *= 2;
        }
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            // A null decode makes resultCamera stop.
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private static Bitmap square(Bitmap picture) {
        int side = Math.min(picture.getWidth(), picture.getHeight());
        // Centred square: 750x500 gives side 500 taken from x 125.
        Bitmap cut = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
        int size = Math.min(side, AVATAR_SIZE);
        // Scaled only when the square is larger than AVATAR_SIZE.
        return size == side ? cut : Bitmap.createScaledBitmap(cut, size, size, true);
    }
}
