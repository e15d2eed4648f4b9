/*
 * Text becomes a one-page PDF: Cyrillic and a few symbols are mapped through the transliteration
 * table, and other characters outside printable ASCII become '?'. Lines wrap at 88 characters on
 * spaces and stop at 50, with "..." as the last line. The object offsets and xref table are
 * computed by hand, and the result is encoded as ISO-8859-1. Barcodes and instruction pages are
 * drawn into BufferedImages and written out as PNG by the shared png helper. The static block
 * switches AWT to headless mode unless that property is already set.
 */
package apiserver;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Files the stand-in hands out: one-page PDFs written byte by byte (Helvetica, text transliterated
 * to Latin, as the base fonts have no Cyrillic), and PNG images drawn with the JDK: ticket
 * barcodes (Interleaved 2 of 5) and instruction pages.
 */
final class Documents {

    private static final int PAGE_LINES = 50;
    private static final int LINE_CHARS = 88;
    private static final String[] I25 = {"nnwwn", "wnnnw", "nwnnw", "wwnnn", "nnwnw", "wnwnn", "nwwnn", "nnnww", "wnnwn", "nwnwn"};
    private static final Map<Character, String> TRANSLIT = new java.util.HashMap<>();

    static {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        String cyrillic = "абвгдеёжзийклмнопрстуфхцчшщъыьэюя";
        String[] latin = {"a", "b", "v", "g", "d", "e", "e", "zh", "z", "i", "y", "k", "l", "m", "n", "o", "p", "r", "s", "t",
                "u", "f", "kh", "ts", "ch", "sh", "shch", "", "y", "", "e", "yu", "ya"};
        for (int i = 0; i < cyrillic.length(); i++) {
            char lower = cyrillic.charAt(i);
            TRANSLIT.put(lower, latin[i]);
            String upper = latin[i].isEmpty() ? "" : Character.toUpperCase(latin[i].charAt(0)) + latin[i].substring(1);
            TRANSLIT.put(Character.toUpperCase(lower), upper);
        }
        TRANSLIT.put('—', "-");
        TRANSLIT.put('–', "-");
        TRANSLIT.put('«', "\"");
        TRANSLIT.put('»', "\"");
        TRANSLIT.put('№', "No");
        TRANSLIT.put('₽', "rub");
    }

    private Documents() {
    }

    static String latin(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String mapped = TRANSLIT.get(c);
            boolean capitals = Character.isUpperCase(c) && ((i > 0 && Character.isUpperCase(text.charAt(i - 1)))
                    || (i + 1 < text.length() && Character.isUpperCase(text.charAt(i + 1))));
            if (mapped != null) {
                out.append(capitals ? mapped.toUpperCase(Locale.ROOT) : mapped);
            } else {
                out.append(c >= 32 && c < 127 ? c : '?');
            }
        }
        return out.toString();
    }

    private static String pdfString(String text) {
        return "(" + latin(text).replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ")";
    }

    /** A one-page A4 PDF: the title, then the lines, wrapped. */
    static byte[] pdf(String title, List<String> lines) {
        List<String> wrapped = new ArrayList<>();
        for (String line : lines) {
            String text = latin(line);
            while (text.length() > LINE_CHARS) {
                int cut = text.lastIndexOf(' ', LINE_CHARS);
                cut = cut <= 0 ? LINE_CHARS : cut;
                wrapped.add(text.substring(0, cut));
                text = text.substring(cut).trim();
            }
            wrapped.add(text);
        }
        if (wrapped.size() > PAGE_LINES) {
            wrapped = new ArrayList<>(wrapped.subList(0, PAGE_LINES - 1));
            wrapped.add("...");
        }
        StringBuilder content = new StringBuilder();
        content.append("BT /F1 16 Tf 50 790 Td ").append(pdfString(title)).append(" Tj ET\n");
        content.append("BT /F1 11 Tf 14 TL 50 760 Td\n");
        for (String line : wrapped) {
            content.append(pdfString(line)).append(" Tj T*\n");
        }
        content.append("ET\n");

        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "endstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>"
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** An Interleaved 2 of 5 barcode of the digits (a leading zero is added to an odd count). */
    static byte[] barcode(String digits) {
        if (digits.length() % 2 == 1) {
            digits = "0" + digits;
        }
        StringBuilder pattern = new StringBuilder("nnnn");
        for (int i = 0; i < digits.length(); i += 2) {
            String bars = I25[digits.charAt(i) - '0'];
            String spaces = I25[digits.charAt(i + 1) - '0'];
            for (int k = 0; k < 5; k++) {
                pattern.append(bars.charAt(k)).append(spaces.charAt(k));
            }
        }
        pattern.append("wnn");
        int narrow = 2;
        int wide = 5;
        int quiet = 20;
        int width = 2 * quiet;
        for (char c : pattern.toString().toCharArray()) {
            width += c == 'w' ? wide : narrow;
        }
        BufferedImage image = new BufferedImage(width, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, 120);
        g.setColor(Color.BLACK);
        int x = quiet;
        for (int i = 0; i < pattern.length(); i++) {
            int w = pattern.charAt(i) == 'w' ? wide : narrow;
            if (i % 2 == 0) {
                g.fillRect(x, 10, w, 100);
            }
            x += w;
        }
        g.dispose();
        return png(image);
    }

    /** An instruction page: progress dots, the step number drawn as segments, and the step text where fonts exist. */
    static byte[] instructionImage(int step, int total, String text) {
        BufferedImage image = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 600, 400);
        g.setColor(new Color(0xE2, 0x1A, 0x1A));
        for (int i = 1; i <= total; i++) {
            int cx = 300 + (i - (total + 1) / 2) * 30 - (total % 2 == 0 ? 15 : 0);
            if (i == step) {
                g.fillOval(cx - 8, 352, 16, 16);
            } else {
                g.setStroke(new BasicStroke(2));
                g.drawOval(cx - 8, 352, 16, 16);
            }
        }
        drawDigit(g, step % 10, 255, 40, 90, 160);
        try {
            g.setColor(Color.DARK_GRAY);
            g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 22));
            int y = 250;
            StringBuilder line = new StringBuilder();
            for (String word : text.split(" ")) {
                if (g.getFontMetrics().stringWidth(line + " " + word) > 540 && line.length() > 0) {
                    g.drawString(line.toString(), 30, y);
                    y += 30;
                    line.setLength(0);
                }
                line.append(line.length() == 0 ? "" : " ").append(word);
            }
            g.drawString(line.toString(), 30, y);
        } catch (Throwable noFonts) {
            // A JDK without fonts still gets the number and the dots.
        }
        g.dispose();
        return png(image);
    }

    private static void drawDigit(Graphics2D g, int digit, int x, int y, int w, int h) {
        String[] segments = {"abcdef", "bc", "abdeg", "abcdg", "bcfg", "acdfg", "acdefg", "abc", "abcdefg", "abcdfg"};
        int t = 14;
        int half = h / 2;
        for (char s : segments[digit].toCharArray()) {
            switch (s) {
                case 'a': g.fillRect(x, y, w, t); break;
                case 'b': g.fillRect(x + w - t, y, t, half); break;
                case 'c': g.fillRect(x + w - t, y + half, t, half); break;
                case 'd': g.fillRect(x, y + h - t, w, t); break;
                case 'e': g.fillRect(x, y + half, t, half); break;
                case 'f': g.fillRect(x, y, t, half); break;
                default: g.fillRect(x, y + half - t / 2, w, t); break;
            }
        }
    }

    private static byte[] png(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
