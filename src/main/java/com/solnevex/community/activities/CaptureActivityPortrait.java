/*
 * Scanner capture screen that inherits all behaviour from the barcode library's CaptureActivity.
 */
package com.solnevex.community.activities;

import com.journeyapps.barcodescanner.CaptureActivity;

public class CaptureActivityPortrait extends CaptureActivity {
}
