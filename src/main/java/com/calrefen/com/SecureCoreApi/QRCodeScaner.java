/*
 * Wraps a zxing IntentIntegrator set up for QR codes only, with rotation unlocked, the beep on and
 * barcode image capture on. Scan() launches the scanner from the parent activity. That activity's
 * onActivityResult has to pass its arguments to parseActivityResult, which maps the outcome to a
 * ResultCodes value and keeps the decoded text for getScanResult().
 */
package com.calrefen.com.SecureCoreApi;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

public class QRCodeScaner {
    private String ScanResult;
    private IntentIntegrator scannerIntent;

    /**
     * Holds the last successful scan; it is null until one succeeds, and a cancelled scan leaves
     * the earlier value in place.
     */
    public String getScanResult() {
        return  ScanResult;
    }

    public QRCodeScaner(Activity parentActivity)
    {
        scannerIntent = new IntentIntegrator(parentActivity);
        scannerIntent.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
        scannerIntent.setPrompt("请扫描");
        scannerIntent.setOrientationLocked(false);
        scannerIntent.setBeepEnabled(true);
        scannerIntent.setBarcodeImageEnabled(true);
    }
    public void Scan()
    {
        if (scannerIntent != null) {
            scannerIntent.initiateScan();
        }
    }
    /**
     * Prompt, orientation and beep changes only affect scans started after the call.
     */
    public void setPromptMessage(String message){
        scannerIntent.setPrompt(message);
    }
    public void setOrientationLocked(boolean value) {
        scannerIntent.setOrientationLocked(value);
    }
    public void setBeepEnabled(boolean value) {
        scannerIntent.setBeepEnabled(value);
    }
    public ResultCodes parseActivityResult(int requestCode, int resultCode, Intent data)
    {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // A null result means the request code did not belong to the scanner and is reported as
        // QRScan_Not_Found; null contents mean the user left without scanning.
        if (result != null)
        {
            if (result.getContents() == null) {
                return ResultCodes.QRScan_Cancelled;
            }
            else {
                ScanResult = result.getContents();
                return ResultCodes.SUCCESS;
            }
        }
        return  ResultCodes.QRScan_Not_Found;
    }
}
