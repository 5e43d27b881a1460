/*
 * Wraps the java-diff-utils DiffUtils line diff in a text report. Input from files, strings or
 * byte arrays is first split into lines with BufferedReader and then diffed. buildStringDiffResult
 * formats each delta as its type plus the old and new chunks, or returns null when nothing
 * differs.
 */
package com.lanbelor.generalpurpose.utils.diff;

import difflib.Delta;
import difflib.DiffUtils;
import difflib.Patch;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.LinkedList;
import java.util.List;

public class SDiffUtil {

    public List<String> fileToLines(File f) throws IOException {
        List<String> lines = new LinkedList<String>();
        String line = "";
        // FileReader decodes with the platform default charset; the finally block closes the
        // reader even if readLine throws.
        BufferedReader in = new BufferedReader(new FileReader(f));
        try {
            while ((line = in.readLine()) != null) {
                lines.add(line);
            }
        } finally {
            in.close();
        }
        return lines;
    }

    public List<String> byteToLines(byte[] b) throws IOException {
        List<String> lines = new LinkedList<String>();
        String line = "";
        // readLine drops \n, \r and \r\n terminators, so inputs that differ only in line endings
        // produce no delta.
        BufferedReader in = new BufferedReader(new StringReader(new String(b)));
        while ((line = in.readLine()) != null) {
            lines.add(line);
        }
        return lines;
    }

    public List<String> stringToLines(String s) throws IOException {
        // Encodes and then decodes with the platform default charset before splitting into lines.
        return byteToLines(s.getBytes());
    }

    public String toStringDiff(File org, File revised) throws IOException {
        return buildStringDiffResult(DiffUtils.diff(fileToLines(org), fileToLines(revised)));
    }

    public String toStringDiff(String org, String revised) throws IOException {
        return buildStringDiffResult(DiffUtils.diff(stringToLines(org), stringToLines(revised)));
    }

    public String toStringDiff(byte[] org, byte[] revised) throws IOException {
        return buildStringDiffResult(DiffUtils.diff(byteToLines(org), byteToLines(revised)));
    }

    // returns null when there are no differences
    public String buildStringDiffResult(Patch p) {
        List<Delta> deltas = p.getDeltas();
        if (deltas.size() == 0) {
            return null;
        }
        // e.g. two deltas give the header "found '2' differences" followed by one Diff block per
        // delta, each using the chunks' own toString for OLD and NEW.
        String s = "found '" + deltas.size() + "' differences\n";
        for (Delta d : deltas) {
            s += "Diff - Type <<" + d.getType() + ">> \n OLD :" + d.getOriginal() + "\n NEW :" + d.getRevised() + "\n";
        }

        return s;
    }

    /**
     * Prints the diff of two files, or the text "null" when they have no differences, because
     * buildStringDiffResult returns null.
     */
    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            throw new Exception("need two arguments - File org, File revised");
        }

        System.out.println("SDiffUtil - orgFile :" + new File(args[0]).getAbsolutePath() + ", revisedFile :" + new File(args[1]).getAbsolutePath() + "\n");
        System.out.println(new SDiffUtil().toStringDiff(new File(args[0]), new File(args[1])));
    }
}
