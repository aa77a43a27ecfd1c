/*
 * Recursive delete used to clear the cache directory.
 */
package com.quavodor.qm;

import java.io.File;

class FileUnit {

    /**
     * 删除文件，或文件夹及其所有内容
     */
    public static void deleteFile(String path) {
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        // listFiles gives null for plain or missing files, so those are deleted directly; children
        // go first because a directory must be empty before it can be deleted.
        File[] children = file.listFiles();
        if ( children != null ) {
            for ( File child : children ) {
                deleteFile(child);
            }
        }
        // The boolean result is dropped, so a failed delete is not reported.
        file.delete();
    }
}
