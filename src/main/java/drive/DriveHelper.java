/*
 * Wraps a Drive client for backup and restore. Every call runs as a Task on the one executor, and
 * an exception thrown inside a task fails that task. uploadFile takes a folder id such as
 * getBackupFolderId yields, and restoreFile takes a uri such as the picker returns.
 */
package drive;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;
import com.norvelio.meditationapp.core.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Drive v3 calls of the backup screen. Each runs on one background thread; its Task calls back on
 * the main thread.
 */
public class DriveHelper {

    /**
     * Drive's MIME type for folders, used both to search for the backup folder and to create it.
     */
    private static final String FOLDER_MIME_TYPE = "application/vnd.google-apps.folder";
    private static final String BACKUP_FOLDER_NAME = "MeditationTimerBackup";

    /**
     * A single worker thread runs the tasks one at a time in the order they start, so an upload
     * started right after a folder lookup waits until the lookup finishes.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Drive drive;

    public DriveHelper(Drive drive) {
        this.drive = drive;
    }

    /**
     * The system's document picker, which lists Drive's files beside the device's.
     */
    public Intent createFilePickerIntent() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        return intent;
    }

    /**
     * Writes the picked file over the app's database file.
     */
    public Task<Void> restoreFile(final ContentResolver contentResolver, final Uri uri) {
        return Tasks.call(executor, () -> {
            // The copy replaces the whole contents of the app's database file named meditation.db.
            File database = App.Companion.getAppContext().getDatabasePath("meditation.db");
            try (InputStream in = contentResolver.openInputStream(uri);
                 OutputStream out = new FileOutputStream(database)) {
                if (in == null) {
                    throw new IOException("Cannot open " + uri);
                }
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, so a 20,000-byte file is copied as
                // 8192, 8192 and 3616 bytes. The try block closes both streams, even when a read
                // or write throws.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return null;
        });
    }

    /**
     * The id of the backup folder in the user's Drive; the folder is made on first use.
     */
    public Task<String> getBackupFolderId() {
        return Tasks.call(executor, () -> {
            // The query matches the exact name and the folder type and skips trashed items.
            // setFields requests only the ids.
            FileList folders = drive.files().list()
                    .setQ("mimeType = '" + FOLDER_MIME_TYPE + "' and name = '" + BACKUP_FOLDER_NAME + "' and trashed = false")
                    .setSpaces("drive")
                    .setFields("files(id)")
                    .execute();
            if (!folders.getFiles().isEmpty()) {
                // When several folders match, the first one listed is used.
                return folders.getFiles().get(0).getId();
            }
            com.google.api.services.drive.model.File folder = new com.google.api.services.drive.model.File()
                    .setName(BACKUP_FOLDER_NAME)
                    .setMimeType(FOLDER_MIME_TYPE);
            // The new folder has no parent set, so Drive places it in the root of the user's
            // Drive.
            return drive.files().create(folder).setFields("id").execute().getId();
        });
    }

    /**
     * Uploads file as a new Drive file named name in the folder parentFolderId.
     */
    public Task<Void> uploadFile(final String parentFolderId, final String name, final File file) {
        return Tasks.call(executor, () -> {
            // Drive names need not be unique, so each call adds a new file even when one with this
            // name already exists.
            com.google.api.services.drive.model.File metadata = new com.google.api.services.drive.model.File()
                    .setName(name)
                    .setParents(Collections.singletonList(parentFolderId));
            Drive.Files.Create create = drive.files().create(metadata, new FileContent("application/x-sqlite3", file));
            // One multipart request carries the metadata and the bytes.
            create.getMediaHttpUploader().setDirectUploadEnabled(true);
            create.setFields("id").execute();
            return null;
        });
    }
}
