/*
 * Stores session events as one text file each inside a per-session directory and lists report
 * files and session ids from the file store's directories. persistEvent serializes an event, names
 * its file from a per-instance counter padded to ten digits, writes it as UTF-8, and then deletes
 * files from the front of the sorted listing until no more than the configured per-session maximum
 * remain. listReportFiles merges three report directories, and listSessionIdsDescending returns
 * the session directory names in reverse string order. The static helpers read and write whole
 * files as UTF-8 text.
 */
package app.drug.binding;

import text.AppLog;

import common.PrefixFileFilter;
import common.SessionIdentifiers;

import model.Event;

import settings.SettingsProvider;

import serialization.EventSerializer;

import sorting.FileComparator;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

public final class SessionEventWriter {

    /**
     * Used by both readTextFile and writeTextFile, so text written by one comes back unchanged
     * through the other.
     */
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public static final int maxRetainedFiles = 15;
    public static final EventSerializer serializer = new EventSerializer();
    public static final FileComparator fileNameComparator = new FileComparator(3);
    public static final PrefixFileFilter eventFileFilter = new PrefixFileFilter(2);
    public final DrugRepository2 fileStore;
    public final SettingsProvider settingsProvider;
    public final SessionIdentifiers sessionIdentifiers;

    /**
     * Numbers events for this writer instance only and starts at 0 for each new instance;
     * getAndIncrement gives each caller a distinct value even across threads.
     */
    public final AtomicInteger eventCounter = new AtomicInteger(0);

    public SessionEventWriter(DrugRepository2 drugRepository2, SettingsProvider settingsProvider, SessionIdentifiers sessionIdentifiers) {
        this.fileStore = drugRepository2;
        this.settingsProvider = settingsProvider;
        this.sessionIdentifiers = sessionIdentifiers;
    }

    /**
     * The result of delete is not checked, so a file that cannot be removed is left in place and
     * no error is raised.
     */
    public static void deleteFiles(List list) {
        for (File file : (List<File>) list) {
            file.delete();
        }
    }

    /**
     * Reads in 8192-byte chunks and stops when read returns 0 or -1. The bytes are decoded only
     * after the whole file is collected, so a multi-byte UTF-8 character split across two chunks
     * is still decoded correctly.
     */
    public static String readTextFile(File file) throws IOException {
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try (FileInputStream inputStream = new FileInputStream(file)) {
            while (true) {
                int read = inputStream.read(buffer);
                if (read > 0) {
                    byteArrayOutputStream.write(buffer, 0, read);
                } else {
                    return new String(byteArrayOutputStream.toByteArray(), UTF_8);
                }
            }
        }
    }

    /**
     * Truncates any existing file before writing; try-with-resources closes the writer, which
     * flushes the encoded text to disk.
     */
    public static void writeTextFile(File file, String str) throws IOException {
        try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file), UTF_8)) {
            outputStreamWriter.write(str);
        }
    }

    /**
     * Files from the first two directories are merged and sorted together, and the third directory
     * is sorted on its own and appended, so its files always come after the others whatever the
     * comparator's order.
     */
    public final ArrayList listReportFiles() {
        ArrayList arrayList = new ArrayList();
        DrugRepository2 drugRepository2 = this.fileStore;
        arrayList.addAll(DrugRepository2.toList(((File) drugRepository2.primaryReportsDir).listFiles()));
        arrayList.addAll(DrugRepository2.toList(((File) drugRepository2.secondaryReportsDir).listFiles()));
        FileComparator fileComparator = fileNameComparator;
        Collections.sort(arrayList, fileComparator);
        List files = DrugRepository2.toList(((File) drugRepository2.tertiaryReportsDir).listFiles());
        Collections.sort(files, fileComparator);
        arrayList.addAll(files);
        return arrayList;
    }

    public final NavigableSet listSessionIdsDescending() {
        // TreeSet sorts the names by natural String order and drops duplicates; descendingSet
        // returns a reversed view of that set.
        return new TreeSet(DrugRepository2.toList(((File) this.fileStore.sessionsDir).list())).descendingSet();
    }

    /**
     * str is the session directory name. Setting appendMarker adds "_" after the padded number;
     * for example, counter value 42 with the marker gives the parts "event", "0000000042" and "_".
     */
    public final void persistEvent(Event event, String str, boolean appendMarker) {
        DrugRepository2 drugRepository2 = this.fileStore;
        int maxEvents = this.settingsProvider.getSettings().sessionLimits.maxEventsPerSession;
        serializer.getClass();
        String serialized = EventSerializer.ENCODER.encode(event);
        int eventNumber = this.eventCounter.getAndIncrement();
        // Locale.US keeps the padded counter in ASCII digits, and the fixed width of ten keeps the
        // names the same length.
        String fileName = AppLog.concat("event", String.format(Locale.US, "%010d", Integer.valueOf(eventNumber)), appendMarker ? "_" : "");
        try {
            File eventFile = drugRepository2.sessionEventFile(str, fileName);
            writeTextFile(eventFile, serialized);
        } catch (IOException e) {
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + str, e);
        }
        PrefixFileFilter prefixFileFilter = new PrefixFileFilter(3);
        drugRepository2.getClass();
        File file = new File((File) drugRepository2.sessionsDir, str);
        // Creates the session directory if it does not exist, so the listing below runs against an
        // existing directory.
        file.mkdirs();
        List files = DrugRepository2.toList(file.listFiles(prefixFileFilter));
        Collections.sort(files, new FileComparator(4));
        // Worked example: with 10 matching files and maxEvents 8, the first two sorted files are
        // deleted and the loop returns when size reaches 8. With maxEvents 0, every listed file is
        // deleted.
        int size = files.size();
        // Deletes files from the start of the sorted list until at most maxEvents remain.
        for (File file2 : (List<File>) files) {
            if (size <= maxEvents) {
                return;
            }
            DrugRepository2.deleteFile(file2);
            size--;
        }
    }
}
