/*
 * open reads an existing journal into an access-ordered map, deletes the files of entries that
 * never reached a CLEAN line, then rewrites the journal and keeps it open for appending. A write
 * goes through an Editor. edit appends a DIRTY line, and the editor's streams write key.i.tmp
 * files. commit or abort calls complete, which renames those files to key.i, updates size, appends
 * CLEAN or REMOVE and trims. get returns a Snapshot of streams opened on the clean files. The
 * public methods synchronise on the cache and share one journal writer.
 */
package com.vivo.mobilead.cache3;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A size-bounded disk cache of entries with a fixed number of values each, kept in one directory with a
 * journal ("CLEAN key len..", "DIRTY key", "REMOVE key"), least recently used entries evicted first.
 * The journal is read with the cache's LineReader and written in its IoUtils charset.
 */
public final class DiskLruCache implements Closeable {
    private static final String JOURNAL = "journal";
    private static final String MAGIC = "disklrucache";

    private final File directory;
    private final File journalFile;
    private final int appVersion;
    private final int valueCount;
    private final long maxSize;
    /**
     * Access order: each get or put moves the key to the end, so iteration starts at the least
     * recently used entry, which trimToSize relies on.
     */
    private final LinkedHashMap<String, Entry> entries = new LinkedHashMap<>(0, 0.75f, true);
    /**
     * The sum of the recorded lengths of the readable entries.
     */
    private long size;
    /**
     * Opened by rebuildJournal and set to null by close.
     */
    private Writer journal;

    private DiskLruCache(File directory, int appVersion, int valueCount, long maxSize) {
        this.directory = directory;
        this.journalFile = new File(directory, JOURNAL);
        this.appVersion = appVersion;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        // For example, a valueCount of 0 is rejected before the directory is created.
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be positive");
        }
        directory.mkdirs();
        DiskLruCache cache = new DiskLruCache(directory, appVersion, valueCount, maxSize);
        if (cache.journalFile.exists()) {
            try {
                cache.readJournal();
            } catch (IOException e) {
                cache.entries.clear();
                cache.size = 0;
            }
        }
        // Rewritten on every open, so the journal holds one line per live entry and no REMOVE
        // lines.
        cache.rebuildJournal();
        return cache;
    }

    private void readJournal() throws IOException {
        try (LineReader in = new LineReader(new FileInputStream(journalFile), IoUtils.DEFAULT_CHARSET)) {
            String header = in.readLine();
            // The header must match exactly; for example, app version 1 with two values needs
            // "disklrucache 1 2", so a change to either discards the journal.
            if (!(MAGIC + " " + appVersion + " " + valueCount).equals(header)) {
                throw new IOException("unexpected journal header: " + header);
            }
            while (true) {
                String line;
                try {
                    // readLine signals the end of the journal with an EOFException, which ends the
                    // loop.
                    line = in.readLine();
                } catch (EOFException end) {
                    break;
                }
                // parts[0] is the action, parts[1] the key, and any further parts are lengths.
                String[] parts = line.split(" ");
                if (parts.length < 2) {
                    throw new IOException("unexpected journal line: " + line);
                }
                String key = parts[1];
                if ("REMOVE".equals(parts[0])) {
                    // REMOVE discards whatever earlier lines built for the key.
                    entries.remove(key);
                    continue;
                }
                Entry entry = entries.get(key);
                if (entry == null) {
                    entry = new Entry(key);
                    entries.put(key, entry);
                }
                // With valueCount 2, "CLEAN k 10 20" has four parts; a CLEAN with the wrong count
                // reaches the else branch and fails.
                if ("CLEAN".equals(parts[0]) && parts.length == 2 + valueCount) {
                    entry.readable = true;
                    for (int i = 0; i < valueCount; i++) {
                        entry.lengths[i] = Long.parseLong(parts[2 + i]);
                    }
                } else if (!"DIRTY".equals(parts[0])) {
                    throw new IOException("unexpected journal line: " + line);
                }
            }
        }
        // A second pass after the journal is read: readable entries add to size, and entries that
        // never had a CLEAN line are dropped along with their files.
        for (Iterator<Entry> i = entries.values().iterator(); i.hasNext(); ) {
            Entry entry = i.next();
            if (entry.readable) {
                for (long length : entry.lengths) {
                    size += length;
                }
            } else {
                for (int v = 0; v < valueCount; v++) {
                    entry.cleanFile(v).delete();
                    entry.dirtyFile(v).delete();
                }
                i.remove();
            }
        }
    }

    private synchronized void rebuildJournal() throws IOException {
        if (journal != null) {
            journal.close();
        }
        // The journal is written in full to a temporary file and then renamed over the real one.
        File tmp = new File(directory, JOURNAL + ".tmp");
        try (Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tmp), IoUtils.DEFAULT_CHARSET))) {
            out.write(MAGIC + " " + appVersion + " " + valueCount + "\n");
            for (Entry entry : entries.values()) {
                // For example, "CLEAN k 10 20"; an entry that was never committed is written as
                // DIRTY.
                out.write(entry.readable ? "CLEAN " + entry.key + entry.lengthsLine() + "\n" : "DIRTY " + entry.key + "\n");
            }
        }
        if (!tmp.renameTo(journalFile)) {
            throw new IOException("cannot write " + journalFile);
        }
        // Reopened in append mode for the lines that edit, complete and remove write later.
        journal = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFile, true), IoUtils.DEFAULT_CHARSET));
    }

    public synchronized Snapshot get(String key) throws IOException {
        Entry entry = entries.get(key);
        // An unknown key or an entry that was never committed gives null; the lookup still counts
        // as an access for LRU order.
        if (entry == null || !entry.readable) {
            return null;
        }
        InputStream[] ins = new InputStream[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                ins[i] = new FileInputStream(entry.cleanFile(i));
            }
        } catch (FileNotFoundException e) {
            // If any clean file is missing, the streams already opened are closed and there is no
            // snapshot.
            for (InputStream in : ins) {
                if (in != null) {
                    in.close();
                }
            }
            return null;
        }
        // The lengths are cloned so that a later commit does not change what the snapshot reports.
        return new Snapshot(ins, entry.lengths.clone());
    }

    /** The file that holds value {@code index} of a readable entry, or null. */
    public synchronized File getFile(String key, int index) {
        Entry entry = entries.get(key);
        // The returned file can be replaced by a later commit to the same key.
        return entry == null || !entry.readable ? null : entry.cleanFile(index);
    }

    public synchronized Editor edit(String key) throws IOException {
        Entry entry = entries.get(key);
        if (entry == null) {
            entry = new Entry(key);
            entries.put(key, entry);
        } else if (entry.editor != null) {
            // One editor per key: a second edit returns null until the first one commits or
            // aborts.
            return null;
        }
        Editor editor = new Editor(entry);
        entry.editor = editor;
        // DIRTY is flushed before the editor is returned; if the edit never completes, the next
        // open drops a never-committed entry and keeps a readable one as it was.
        journal.write("DIRTY " + key + "\n");
        journal.flush();
        return editor;
    }

    private synchronized void complete(Editor editor, boolean success) throws IOException {
        Entry entry = editor.entry;
        for (int i = 0; i < valueCount; i++) {
            File dirty = entry.dirtyFile(i);
            // Each value with a .tmp file replaces its clean file, and size moves by the
            // difference: old length 100 and new length 80 make size drop by 20.
            if (success && dirty.exists()) {
                File clean = entry.cleanFile(i);
                clean.delete();
                dirty.renameTo(clean);
                size += clean.length() - entry.lengths[i];
                entry.lengths[i] = clean.length();
            } else {
                dirty.delete();
                // A value that was not written keeps its old file only if the entry was already
                // readable; for a new entry, a missing value turns the commit into a failure.
                success = success && entry.readable;
            }
        }
        entry.editor = null;
        if (success) {
            entry.readable = true;
            journal.write("CLEAN " + entry.key + entry.lengthsLine() + "\n");
        } else if (!entry.readable) {
            entries.remove(entry.key);
            journal.write("REMOVE " + entry.key + "\n");
        }
        journal.flush();
        // Trims after every commit or abort, since a commit can grow size past maxSize.
        trimToSize();
    }

    public synchronized boolean remove(String key) throws IOException {
        Entry entry = entries.get(key);
        // An entry that is being edited cannot be removed.
        if (entry == null || entry.editor != null) {
            return false;
        }
        for (int i = 0; i < valueCount; i++) {
            entry.cleanFile(i).delete();
            size -= entry.lengths[i];
        }
        entries.remove(key);
        // Written to the buffered journal without a flush; it reaches disk on the next flush,
        // completion or close.
        journal.write("REMOVE " + key + "\n");
        return true;
    }

    /**
     * Not synchronised itself; it is called only from the synchronised complete and flush.
     */
    private void trimToSize() throws IOException {
        while (size > maxSize) {
            String eldest = null;
            // For example, with maxSize 100, size 130 and entries a (50, least recent) then b
            // (80), a is removed and trimming stops at 80.
            for (Map.Entry<String, Entry> e : entries.entrySet()) {
                if (e.getValue().editor == null) {
                    eldest = e.getKey();
                    break;
                }
            }
            // Trimming stops when every entry is being edited, so size can stay above maxSize.
            if (eldest == null || !remove(eldest)) {
                return;
            }
        }
    }

    public synchronized long size() {
        return size;
    }

    public synchronized void flush() throws IOException {
        trimToSize();
        // Trims first, so the REMOVE lines written by the trim are flushed too.
        journal.flush();
    }

    @Override
    public synchronized void close() throws IOException {
        if (journal != null) {
            // Only the journal is closed; entries, files and open snapshots are left as they are.
            journal.close();
            journal = null;
        }
    }

    /**
     * Accepts null, so it can be called on a get result without a check.
     */
    public static void closeSnapshot(Snapshot snapshot) {
        if (snapshot != null) {
            snapshot.close();
        }
    }

    public static final class Snapshot implements Closeable {
        private final InputStream[] ins;
        private final long[] lengths;

        private Snapshot(InputStream[] ins, long[] lengths) {
            this.ins = ins;
            this.lengths = lengths;
        }

        public InputStream getInputStream(int index) {
            return ins[index];
        }

        public long getLength(int index) {
            return lengths[index];
        }

        @Override
        public void close() {
            // A failure to close one stream is ignored, so every stream still gets its close.
            for (InputStream in : ins) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * An inner class, so commit and abort reach the cache's complete under its lock.
     */
    public final class Editor {
        private final Entry entry;

        private Editor(Entry entry) {
            this.entry = entry;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            // Each call opens key.index.tmp again and truncates what an earlier call wrote; the
            // caller closes the stream.
            return new FileOutputStream(entry.dirtyFile(index));
        }

        public void commit() throws IOException {
            // For a new entry, committing before every value is written fails and removes the
            // entry.
            complete(this, true);
        }

        public void abort() throws IOException {
            complete(this, false);
        }
    }

    private final class Entry {
        private final String key;
        /**
         * Sized by the outer cache's valueCount, which is why Entry is an inner class.
         */
        private final long[] lengths = new long[valueCount];
        /**
         * True after the first successful commit or a CLEAN line in the journal.
         */
        private boolean readable;
        /**
         * The editor currently holding the entry, or null when there is none.
         */
        private Editor editor;

        private Entry(String key) {
            this.key = key;
        }

        private String lengthsLine() {
            StringBuilder sb = new StringBuilder();
            for (long length : lengths) {
                // Each length gets a leading space, so "CLEAN " + key + this gives "CLEAN k 10
                // 20".
                sb.append(' ').append(length);
            }
            return sb.toString();
        }

        private File cleanFile(int i) {
            // For example, key "img" with value 0 gives "img.0"; its dirty file is "img.0.tmp".
            return new File(directory, key + "." + i);
        }

        private File dirtyFile(int i) {
            return new File(directory, key + "." + i + ".tmp");
        }
    }
}
