/*
 * Lists the plain files in a folder by age, and deletes a file by its path.
 */
package peldaria.glitchvideo.photoeditor.HelperUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class EffectHandlerFile {

    /**
     * Absolute paths of the files in folder, oldest first; callers reverse it. A missing folder
     * gives an empty list.
     */
    public static ArrayList<String> loadListFiles(String folder) {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = new File(folder).listFiles(File::isFile);
        if (files == null) {
            return paths;
        }
        // Files with equal modification times fall back to name order, so repeated calls give the
        // same list. The isFile filter has already left out subfolders.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).thenComparing(File::getName));
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    public static boolean removeImage(String path) {
        // Returns false when nothing was deleted, including when the file did not exist.
        return new File(path).delete();
    }
}
