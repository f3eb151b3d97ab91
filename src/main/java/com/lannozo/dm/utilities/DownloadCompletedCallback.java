/*
 * Handles the system download-complete broadcast. When a finished download's path contains
 * PDF_FILE_NAME and its id is in one of the eight stored preference slots, the receiver clears
 * that slot and encrypts the file in the public Downloads directory. onReceive takes the text
 * before PDF_FILE_NAME in the base name as a prefix, and onCalledEncryptionProcess rebuilds the
 * file path from that prefix. Errors are printed and not rethrown.
 */
package com.lannozo.dm.utilities;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;

public class DownloadCompletedCallback extends BroadcastReceiver {

	private static final String TAG = "DownloadCompletedCallback";
	/**
	 * Same value Preferences.getDownloadId returns for an unset key, so a reset slot looks empty.
	 */
	public static final long DEFAULT_ID = -1L;
	Preferences prefs;

	DownloadManager manager = null;
	TextView decrypt;
	/**
	 * Key string passed to CryptoUtils.encrypt for every file this receiver handles.
	 */
	String key = "PLACEHOLDER_KEY_";

	@Override
	public void onReceive(Context context, Intent intent) {

		prefs = new Preferences(context);

        manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

		String action = intent.getAction();

		try {
			if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
				// Defaults to 0 when the extra is absent, which only matches a slot that actually
				// stored 0.
				long downloadId = intent.getLongExtra(
						DownloadManager.EXTRA_DOWNLOAD_ID, 0);
				DownloadManager.Query query = new DownloadManager.Query();
				query.setFilterById(downloadId);
				Cursor c = manager.query(query);
				if (c.moveToFirst()) {

					int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
					int status = c.getInt(columnIndex);
					// String concatenation turns a null local filename into testnull, which fails
					// the name check below instead of throwing.
					String fileName = "test" + c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));

					/*** Checks whether its the file we've downloaded or somebody else's. ***/
					if (fileName.contains(Constants.PDF_FILE_NAME)) {

						System.out.println("contains DM");

						//Logic used for splitting it to fileName only
						String parts[] = fileName.split("/");
						int length = parts.length;
						String extractedFileName = parts[length-1];

						//Date logic for separating(splitting) the date and fileName from splitted fileName
						String fileNameParts[] = extractedFileName.split("Daily-Monitor");
						// For example, .../Download/abcDaily-Monitor.pdf gives the base name
						// abcDaily-Monitor.pdf and then the prefix abc.
						String dateKeyString = fileNameParts[0];

						//Check the file is completedly dowloaded to proceed further.
						if (status == DownloadManager.STATUS_SUCCESSFUL) {


							//Logic to retrive downloadID from Preference.
							// Storing id's with names for download
                            long download_ID;
							// Checks the eight slots keyed 0 to 7. The matching slot is reset to
							// DEFAULT_ID before encrypting, so a repeated broadcast for the same
							// id finds no slot and does not encrypt twice.
							for (int i = 0; i <= 7; i++) {

                                download_ID = prefs.getDownloadId(String.valueOf(i));
								if (downloadId == download_ID) {

                                    //Reseting download ID(Preference) To DEFAULT_ID(-1)
                                    prefs.setDownloadId(String.valueOf(i), DEFAULT_ID);

                                    onCalledEncryptionProcess(dateKeyString);

                                    break;
                                }

                            }
                        }
					}
				}
				c.close();
			}
		}catch (NullPointerException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Encrypting the file downloaded.
	 */
	private void onCalledEncryptionProcess(String dateKeyString) {

		try {

			// Both files name the same path in the public Downloads directory, so the download
			// must have been saved there as prefix + PDF_FILE_NAME + .pdf for it to be found.
			File inputFile = new File(Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    dateKeyString + Constants.PDF_FILE_NAME + ".pdf");


			File encryptedFile = new File(Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    dateKeyString + Constants.PDF_FILE_NAME + ".pdf");

            // Encrypts the downloaded file into the same path
            CryptoUtils.encrypt(key, inputFile, encryptedFile);

		} catch (CryptoException ex) {
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		}catch (NullPointerException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
