/*
 * Backs up the app's SQLite database to Google Drive and restores it from a Drive file. onCreate
 * wires the backup and restore buttons and immediately launches Google sign-in; onActivityResult
 * routes the sign-in result to handleSignInResult, which builds a Drive client and stores a
 * DriveHelper, and both actions do nothing until that helper exists. Restore runs from the picker
 * intent to the picked Uri to restoreFile, then sends content-change notifications and reschedules
 * alarms; backup looks up the backup folder, then uploads meditation.db. Each outcome of an action
 * that starts finishes the activity with a toast.
 */
package com.norvelio.meditationapp.backup;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.norvelio.meditationapp.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;

import drive.DriveHelper;

import com.norvelio.meditationapp.content.DatabaseContract;
import com.norvelio.meditationapp.workers.ResetAlarmsWorker;

import java.io.File;
import java.util.Collections;

public class BackupDriveActivity extends AppCompatActivity {

  private static final String TAG = "BackupDriveActivity";

  /**
   * Request code for google sign-in
   */
  private static final int REQUEST_CODE_SIGN_IN = 1;
  /**
   * Distinct from REQUEST_CODE_SIGN_IN so that onActivityResult can tell the picker's result
   * apart.
   */
  private static final int REQUEST_CODE_OPEN_FILE = 2;

  private ProgressBar progressBar;
  /**
   * Set only after a successful sign-in; while null, both buttons do nothing.
   */
  private DriveHelper driveHelper;


  /**
   * A failure is only logged, which leaves driveHelper null, so the buttons keep doing nothing.
   */
  private void handleSignInResult(Intent result) {
    GoogleSignIn.getSignedInAccountFromIntent(result)
        .addOnSuccessListener(new OnSuccessListener<GoogleSignInAccount>() {
          @Override
          public void onSuccess(GoogleSignInAccount googleSignInAccount) {
            Log.d(TAG, "Signed in as " + googleSignInAccount.getEmail());

            // Use the authenticated account to sign in to the Drive service.
            GoogleAccountCredential credential =
                GoogleAccountCredential.usingOAuth2(BackupDriveActivity.this,
                    Collections.singleton("https://www.googleapis.com/auth/drive.file"));
            // The credential is limited to the drive.file scope and bound to the account that just
            // signed in.
            credential.setSelectedAccount(googleSignInAccount.getAccount());
            Drive googleDriveService =
                new Drive.Builder(
                    AndroidHttp.newCompatibleTransport(),
                    new GsonFactory(),
                    credential)
                    .setApplicationName(getResources().getString(R.string.app_name))
                    // The setting drive.rootUrl points it at another Drive server (a test machine's).
                    .setRootUrl(System.getProperty("drive.rootUrl", Drive.DEFAULT_ROOT_URL))
                    .build();

            driveHelper = new DriveHelper(googleDriveService);
          }
        })
        .addOnFailureListener(new OnFailureListener() {
          @Override
          public void onFailure(Exception exception) {
            Log.e(TAG, "Unable to sign in.", exception);
          }
        });
  }

  private void openFilePicker() {
    if (driveHelper != null) {
      Log.d(TAG, "Opening file picker.");
      Intent pickerIntent = driveHelper.createFilePickerIntent();
      // The result of the picker Intent is handled in onActivityResult.
      startActivityForResult(pickerIntent, REQUEST_CODE_OPEN_FILE);
    }
  }

  private void requestSignIn() {
    Log.d(TAG, "Requesting sign-in");
    // Asks for the email plus the drive.file and drive.appdata scopes on top of the default
    // sign-in.
    GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestEmail()
        .requestScopes(new Scope("https://www.googleapis.com/auth/drive.file"),
            new Scope("https://www.googleapis.com/auth/drive.appdata"))
        .build();
    GoogleSignInClient client = GoogleSignIn.getClient(this, signInOptions);
    // The result of the sign-in Intent is handled in onActivityResult.
    startActivityForResult(client.getSignInIntent(), REQUEST_CODE_SIGN_IN);
  }

  private void restoreFromUri(Uri uri) {
    progressBar.setVisibility(View.VISIBLE);
    if (driveHelper != null) {
      driveHelper.restoreFile(getContentResolver(), uri).addOnSuccessListener(new OnSuccessListener<Void>() {
        @Override
        public void onSuccess(Void aVoid) {
          progressBar.setVisibility(View.INVISIBLE);
          // Notifies observers of the history, trophies and preset URIs so that screens reading
          // them reload from the restored database.
          getContentResolver().notifyChange(DatabaseContract.History.CONTENT_URI, null);
          getContentResolver().notifyChange(DatabaseContract.Trophies.CONTENT_URI, null);
          getContentResolver().notifyChange(DatabaseContract.MeditationPreset.CONTENT_URI, null);
          // The restored reminders have no alarms yet.
          WorkManager.getInstance(getApplicationContext()).enqueue(OneTimeWorkRequest.from(ResetAlarmsWorker.class));
          finish();
          Toast.makeText(getApplicationContext(), R.string.db_backup_success, Toast.LENGTH_SHORT).show();
        }
      }).addOnFailureListener(new OnFailureListener() {
        @Override
        public void onFailure(Exception e) {
          // A failure closes the screen without hiding the progress bar, since the activity is
          // going away.
          finish();
          Toast.makeText(getApplicationContext(), R.string.db_backup_failed, Toast.LENGTH_SHORT).show();
        }
      });
    }
  }

  private void backupToDrive() {
    if (driveHelper != null) {
      progressBar.setVisibility(View.VISIBLE);
      driveHelper.getBackupFolderId().addOnCompleteListener(new OnCompleteListener() {
        @Override
        public void onComplete(Task task) {
          // Without the folder (no connection, or Drive refused) there is nothing to upload into.
          if (!task.isSuccessful()) {
            finish();
            Toast.makeText(getApplicationContext(), R.string.db_backup_failed, Toast.LENGTH_SHORT).show();
            return;
          }
          // This is the app's SQLite file where the context keeps its databases. It is uploaded
          // under the name "meditation.db".
          final File file = getDatabasePath("meditation.db");
          // The successful task's result is used as the target folder id and is cast to String
          // because the Task is raw.
          driveHelper.uploadFile((String) task.getResult(), "meditation.db", file)
              .addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                  progressBar.setVisibility(View.INVISIBLE);
                  finish();
                  Toast.makeText(getApplicationContext(), R.string.db_backup_success, Toast.LENGTH_SHORT).show();
                }
              }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
              finish();
              Toast.makeText(getApplicationContext(), R.string.db_backup_failed, Toast.LENGTH_SHORT).show();
            }
          });
        }
      });
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
    // Cancelled results and null data are ignored for both codes, and every code is still passed
    // on to super.
    switch (requestCode) {
      case REQUEST_CODE_SIGN_IN:
        if (resultCode == Activity.RESULT_OK && resultData != null) {
          handleSignInResult(resultData);
        }
        break;
      case REQUEST_CODE_OPEN_FILE:
        if (resultCode == Activity.RESULT_OK && resultData != null) {
          Uri uri = resultData.getData();
          if (uri != null) {
            restoreFromUri(uri);
          }
        }
        break;
      default:
        break;
    }
    super.onActivityResult(requestCode, resultCode, resultData);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_backup_drive);

    progressBar = findViewById(R.id.progressBarDrive);
    findViewById(R.id.btnRestore).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        BackupDriveActivity.this.openFilePicker();
      }
    });
    findViewById(R.id.btnBackup).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        BackupDriveActivity.this.backupToDrive();
      }
    });

    // Sign-in is requested each time this screen is created.
    requestSignIn();
  }
}
