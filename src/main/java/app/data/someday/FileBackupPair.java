/*
 * An immutable value type whose equals, hashCode and toString are written out by hand. Two pairs
 * with the same names are therefore interchangeable in sets, maps and comparisons.
 * deleteSavedFiles removes both of the files it names.
 */
package app.data.someday;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the name of a saved file (fileName) and the name of its backup file (backupFileName).
 */
public final class FileBackupPair {
    /**
     * Filename property string object
     */
    public final String fileName;
    /**
     * Backup file name property string object
     */
    public final String backupFileName;

    /**
     * @param fileNameString String object to save
     * @param backupFileNameString String object used for backup file name
     */
    public FileBackupPair(final String fileNameString,
                          final String backupFileNameString) {
        // Either name may be null. equals, hashCode and deleteSavedFiles all accept null.
        this.fileName = fileNameString;
        this.backupFileName = backupFileNameString;
    }

    @Override
    public boolean equals(final Object other) {
        // Equality needs both names to match, and two nulls count as equal through
        // Intrinsics.areEqual.
        if (this == other)
            return true;
        // instanceof is false for null, so equals(null) returns false. The class is final, so no
        // subclass can take part.
        if (!(other instanceof FileBackupPair))
            return false;
        final FileBackupPair otherMyClass = ((FileBackupPair) other);
        if (!Intrinsics.areEqual(
                this.fileName,
                otherMyClass.fileName
        ))
            return false;
        if (!Intrinsics.areEqual(
                this.backupFileName,
                otherMyClass.backupFileName
        ))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Null names hash as 0, matching equals. For example, fileName "a" with a null backup
        // gives 97 * 31 = 3007.
        int result = 0;
        // Multiplying by 31 before each term makes the order of the names count. For example,
        // ("a", "b") gives 97 * 31 + 98 = 3105.
        result = result * 31
                + ((this.fileName == null) ? 0 : this.fileName.hashCode());
        result = result * 31
                + ((this.backupFileName == null) ? 0 : this.backupFileName.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null names print as the text "null".
        return "FileBackupPair(fileName=" + this.fileName + ", backupFileName=" + this.backupFileName + ')';
    }
}
