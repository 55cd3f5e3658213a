package com.shidian.excel;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Stand-in for the local Excel export helper (com.shidian.excel), on jxl: initExcel writes a new
 * .xls file (path is its folder, name its file name) with one header row of titles;
 * writeObjListToExcel appends one row per inner list and reports to the listener on the calling
 * thread.
 */
public class ExcelUtils {

    private static final String SHEET_NAME = "Sheet1";

    public interface SaveListener {
        void saveSuccess(String path, String name);

        void saveFail();
    }

    public static void initExcel(Context context, String path, String name, String[] titles) {
        WritableWorkbook workbook = null;
        try {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            workbook = Workbook.createWorkbook(new File(dir, name));
            WritableSheet sheet = workbook.createSheet(SHEET_NAME, 0);
            for (int column = 0; column < titles.length; column++) {
                sheet.addCell(new Label(column, 0, titles[column]));
            }
            workbook.write();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(workbook);
        }
    }

    public static void writeObjListToExcel(Context context, ArrayList<ArrayList<String>> objList, String path, String name,
                                           SaveListener listener) {
        File file = new File(path, name);
        Workbook existing = null;
        WritableWorkbook workbook = null;
        boolean saved = false;
        try {
            // jxl reads the whole file into memory, so the copy may be written over it.
            existing = Workbook.getWorkbook(file);
            workbook = Workbook.createWorkbook(file, existing);
            WritableSheet sheet = workbook.getSheet(0);
            int row = sheet.getRows();
            for (ArrayList<String> values : objList) {
                for (int column = 0; column < values.size(); column++) {
                    sheet.addCell(new Label(column, row, values.get(column)));
                }
                row++;
            }
            workbook.write();
            workbook.close();
            workbook = null;
            saved = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(workbook);
            if (existing != null) {
                existing.close();
            }
        }
        if (listener != null) {
            if (saved) {
                listener.saveSuccess(path, name);
            } else {
                listener.saveFail();
            }
        }
    }

    private static void close(WritableWorkbook workbook) {
        if (workbook != null) {
            try {
                workbook.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
