/*
 * Reads comma-separated records from an asset or a stream decoded as GBK, and catches I/O errors
 * so that callers get defaults instead of exceptions. Callers advance with readBoolean and then
 * read the current record's columns with readString; close releases the reader and the stream.
 */
package analytics2;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import csv.CsvReader;
import tools.AssetUtils;

/**
 * 封装Csv reader，统一处理异常
 */
public class CsvStreamReader {
    private CsvReader csvReader;
    private InputStream stream;

    public CsvStreamReader(Context context, String assetPath) throws IOException {
        this(AssetUtils.open(context, assetPath));
    }

    public CsvStreamReader(InputStream in) {
        this.stream = in;
        // The delimiter is ',' and the text is decoded as GBK, so files in other encodings will
        // read wrongly.
        csvReader = new CsvReader(stream, ',', Charset.forName("GBK"));
    }

    public void close() {
        try {
            csvReader.close();
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String readString(int col) {
        String str = "";
        try {
            // On an IOException the column reads as "" instead.
            str = csvReader.get(col);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Advances times records and returns the result of the last readRecord, so readBoolean(2)
     * skips one record and reports whether a second was read; times 0 or any exception gives
     * false.
     */
    public boolean readBoolean(int times) {
        boolean state = false;
        try {
            for (int i = 0; i < times; i++) {
                state = csvReader.readRecord();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return state;
    }
}
