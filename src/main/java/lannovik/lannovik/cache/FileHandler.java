/*
 * Static helpers that keep plain text in files under the app's cache directory. CityCache builds
 * its lock file path with fileBuilder, writes JSON with saveToFile, reads it back with
 * readFileContent and deletes it with clearFile. I/O errors are printed, not thrown.
 */
package lannovik.lannovik.cache;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileHandler {

    private static final int NO_OCCURRENCE = -1;

    public static File fileBuilder(Context context, String fileName) {
        return new File(context.getCacheDir().getPath() + File.separator + fileName);
    }

    public static boolean saveToFile(String writableObject, File file) {
        try {
            // FileWriter without an append flag truncates the file, so each save replaces the
            // whole content. The method returns false if opening, writing or closing fails.
            FileWriter fileWriter = new FileWriter(file);
            try {
                fileWriter.write(writableObject);
                fileWriter.flush();
            } finally {
                fileWriter.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String readFileContent(File file) {
        StringBuilder stringBuilder = new StringBuilder();
        if (file.exists()) {
            try {
                FileReader fileReader = new FileReader(file);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                try {

                    String line;

                    // Lines are joined with single spaces, so the line breaks in the file are
                    // lost.
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuilder.append(line);
                        stringBuilder.append(" ");
                    }

                    // This drops the space added after the last line: a file holding a, newline,
                    // b, newline builds "a b " and returns "a b". A missing or empty file returns
                    // an empty string.
                    if (stringBuilder.lastIndexOf(" ") != NO_OCCURRENCE) {
                        stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(" "));
                    }
                } finally {
                    bufferedReader.close();
                    fileReader.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        return stringBuilder.toString();
    }

    public static boolean clearFile(File file){
        if(file.exists()){
           // Returns false both when the file is absent and when delete fails.
           return file.delete();
        }
        return false;
    }
}
