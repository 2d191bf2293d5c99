/*
 * The handler to chain to is read when the object is built. Building it before installing it as
 * the default therefore keeps the earlier handler in the chain. Each crash is written before that
 * handler runs, so the file exists even if the earlier handler ends the process.
 */
package unnamed;

import com.norvelio.meditationapp.core.App;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Records the stack trace of an uncaught exception in a file under the named folder of the app's
 * files, then hands the exception on to the handler that was installed before.
 */
public class CustomizedExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final String folderName;
    private final Thread.UncaughtExceptionHandler previousHandler;

    public CustomizedExceptionHandler(String folderName) {
        this.folderName = folderName;
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // One file per crash, named by the current epoch milliseconds plus .stacktrace, inside
        // filesDir/folderName.
        File folder = new File(App.Companion.getAppContext().getFilesDir(), folderName);
        // The result of mkdirs is ignored: a folder that already exists is fine, and one that
        // cannot be made shows up as an exception from FileWriter.
        folder.mkdirs();
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(folder, System.currentTimeMillis() + ".stacktrace")))) {
            throwable.printStackTrace(writer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no earlier handler the exception stops here once it is recorded.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
