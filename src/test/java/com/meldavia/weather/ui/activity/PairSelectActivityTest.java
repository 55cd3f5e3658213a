/*
 * Checks the pairing screen's three ways out: a scanned QR code, a typed device ID and a refused
 * ID. Each test launches PairSelectActivity through AppHost and then either waits up to three
 * seconds for APConnectActivity and checks the model it was given, or checks the toast and the
 * screen that stays open.
 */
package com.meldavia.weather.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.meldavia.weather.host.AppHost;
import com.meldavia.weather.host.Camera;
import com.meldavia.weather.host.StandInRunner;
import com.mylhyl.zxing.scanner.ScannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(StandInRunner.class)
public class PairSelectActivityTest {

    @Before
    public void theUserAllowsTheCamera() {
        // The scanner needs the camera permission, so it is granted before every test, including
        // those that never scan.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void aScannedW002CodeOpensTheSetupForW002() {
        AppHost host = AppHost.launch(PairSelectActivity.class);
        ScannerView scanner = (ScannerView) host.view("scanner_view");
        // decodeFrame has to return true, meaning the 300 by 300 QR frame was read. The type_id in
        // the code's query then picks the model that the setup screen is opened for.
        assertTrue(scanner.decodeFrame(Camera.qrFrame("https://app.vendor.example/pair?type_id=W002andsn=7", 300), 300, 300));
        APConnectActivity setup = host.await(APConnectActivity.class, 3000);
        assertEquals("W002", setup.getModelType());
    }

    @Test
    public void aTypedIdOpensTheSetupForItsModel() {
        AppHost host = AppHost.launch(PairSelectActivity.class);
        // The ID is typed with spaces around it, and the setup still gets plain "W001", so the
        // entry is trimmed before it is checked.
        host.tap("enter_id_btn").type("id_et", " W001 ").tap("agree_btn");
        APConnectActivity setup = host.await(APConnectActivity.class, 3000);
        assertEquals("W001", setup.getModelType());
    }

    @Test
    public void anUnknownIdIsRefusedAndTheEntryStaysOpen() {
        AppHost host = AppHost.launch(PairSelectActivity.class);
        // run(300) gives the refusal toast time to show, because no new screen is awaited here.
        host.tap("enter_id_btn").type("id_et", "W003").tap("agree_btn").run(300);
        assertEquals("Unknown device ID", host.lastToast());
        assertTrue(host.current() instanceof PairSelectActivity);
        assertTrue(host.view("id_et").isShown());
    }
}
