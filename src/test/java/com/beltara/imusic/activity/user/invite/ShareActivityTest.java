/*
 * Drives the invite screen once for the seeded user, in three steps that share the one open
 * activity. It reads the QR bitmap back from the ImageView and decodes it with ZXing. It clicks
 * the two WeChat share buttons and inspects the intent each one starts. It then grants the storage
 * permissions, saves the card, and checks the toast and the file that was written.
 */
package com.beltara.imusic.activity.user.invite;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.beltara.imusic.AppTestBase;
import com.beltara.imusic.R;
import com.beltara.imusic.net.HttpConfig;
import com.beltara.imusic.net.MusicUser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The invite card's QR code, WeChat chat and moments, saving the card. Saving hands the file to
 * MediaStore, which decodes it with ImageDecoder: that needs Robolectric's native graphics.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest extends AppTestBase {

    @Test
    public void showsCardWithQrCodeSharesAndSaves() throws Exception {
        loginSeededUser();
        ShareActivity share = open(ShareActivity.class);
        ImageView qr = share.findViewById(R.id.iv_qr_code);
        // The code image is set after the activity opens, so the test waits for a BitmapDrawable
        // before it casts.
        waitUntil(() -> qr.getDrawable() instanceof BitmapDrawable);
        Bitmap code = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // The ARGB pixels are copied row by row, with a stride equal to the width, so that
        // RGBLuminanceSource can build the grey image that HybridBinarizer turns black and white
        // for QRCodeReader.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        assertEquals("LE8K2Q", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());

        // WeChat is not installed here: the SDK still hands the request to WeChat's entry screen
        int[][] buttonScenes = {{R.id.btn_we_chat, 0}, {R.id.btn_time_line, 1}};
        for (int[] buttonScene : buttonScenes) {
            share.findViewById(buttonScene[0]).performClick();
            Intent toWeChat = nextStarted(share);
            assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
            assertEquals(buttonScene[1], toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
            // Both the full image bytes and the thumbnail bytes must be present and non-empty.
            assertTrue(toWeChat.getByteArrayExtra("_wximageobject_imageData").length > 0);
            assertTrue(toWeChat.getByteArrayExtra("_wxobject_thumbdata").length > 0);
        }

        // The permissions are granted just before the download click, so the save runs with them
        // already held.
        shadowOf(share.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        share.findViewById(R.id.btn_download).performClick();
        waitForToast("邀请图片已保存到本地");
        // The file is looked up from the context and the logged-in user's id; a non-zero length
        // proves the save wrote the card.
        assertTrue(HttpConfig.getShareFile(share, MusicUser.getInstance().getUserId()).length() > 0);
    }
}
