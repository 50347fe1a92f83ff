/*
 * Reads every line of a UTF-8 stream and splits it on commas, returning one string array per line.
 */
package com.jalrelia.farmerapp.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a CSV file into rows of fields split on commas
 */
public class CSVFile {
    private InputStream inputStream;

    public CSVFile(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public List<String[]> read() {
        List<String[]> resultList = new ArrayList<>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String csvLine;
            while ((csvLine = reader.readLine()) != null) {
                // Limit -1 keeps trailing empty fields: "a,,b," gives four fields, the last one
                // empty. Quotes are not treated specially, so a comma inside quotes still splits.
                resultList.add(csvLine.split(",", -1));
            }
            reader.close();
        } catch (IOException ex) {
            // An I/O failure is rethrown unchecked, so the caller gets no partial list.
            throw new RuntimeException("Error in reading CSV file: " + ex);
        }
        return resultList;
    }
}
