/*
 * Part of the stand-in for the app's API server (see BackendServer): not the real service, a small
 * in-process replacement for running and testing the app here.
 */
package backend;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import backend.BackendServer.Reply;
import backend.BackendServer.Req;

/**
 * Files of the stand-in for the app's API server (stubs/backend), made by this code from the
 * store: score PDFs, audio (WAV), pictures (PNG), the update's package and banner pages under
 * /files/..., and the OSS bucket the avatar upload writes to (PUT/GET /{bucket}/{objectKey}).
 */
final class BackendFiles {

    static final String PREFIX = "files/";

    /**
     * /files/score/{toneId}[-watermark|-rainbow].pdf, /files/audio/{songId}-{toneIndex}.wav,
     * /files/train/{logId}.wav, /files/img/{name}.png, /files/app/{apk}, /files/banner/{id}.html.
     */
    static Reply file(BackendStore s, String name) {
        String[] parts = name.split("/", 2);
        if (parts.length == 2) {
            String file = parts[1];
            switch (parts[0]) {
                case "score":
                    return score(s, file);
                case "audio": {
                    int dash = file.lastIndexOf('-');
                    JsonObject song = dash < 0 || !file.endsWith(".wav") ? null : s.song(file.substring(0, dash));
                    int index = song == null ? -1 : parseIndex(file.substring(dash + 1, file.length() - 4));
                    if (index >= 0 && index < BackendStore.tones(song).length) {
                        return new Reply(200, "audio/wav", wav(BackendStore.tones(song)[index], 1));
                    }
                    break;
                }
                case "train": {
                    JsonObject log = file.endsWith(".wav") ? s.trainLog(parseIndex(file.substring(0, file.length() - 4))) : null;
                    if (log != null) {
                        return new Reply(200, "audio/wav", wav(log.get("keynote").getAsString(), 2));
                    }
                    break;
                }
                case "img":
                    if (file.endsWith(".png")) {
                        return new Reply(200, "image/png", png(file));
                    }
                    break;
                case "app":
                    if (file.equals(s.appBuild.get("apk").getAsString())) {
                        return new Reply(200, "application/vnd.android.package-archive", apk(s.appBuild));
                    }
                    break;
                case "banner":
                    for (JsonObject banner : s.banners) {
                        if (file.equals(banner.get("id").getAsString() + ".html") && banner.has("content")) {
                            return new Reply(200, "text/html; charset=utf-8",
                                    banner.get("content").getAsString().getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return new Reply(404, "text/plain; charset=utf-8", ("文件不存在: " + name).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply score(BackendStore s, String file) {
        String[] kind = file.replace(".pdf", "").split("-", 2);
        String toneId = kind[0];
        JsonObject song = toneId.length() > 2 ? s.song(toneId.substring(0, toneId.length() - 2)) : null;
        int index = song == null ? -1 : parseIndex(toneId.substring(toneId.length() - 2)) - 1;
        if (!file.endsWith(".pdf") || index < 0 || index >= BackendStore.tones(song).length
                || kind.length == 2 && !kind[1].equals("watermark") && !kind[1].equals("rainbow")) {
            return new Reply(404, "text/plain; charset=utf-8", ("乐谱不存在: " + file).getBytes(StandardCharsets.UTF_8));
        }
        String tone = BackendStore.tones(song)[index];
        List<String> lines = new ArrayList<>();
        lines.add(song.get("name").getAsString());
        lines.add(tone + "调" + (kind.length == 2 && kind[1].equals("rainbow") ? " · 彩虹谱" : ""));
        lines.add(song.get("musicOrchestration").getAsString() + " · " + song.get("musicStyleCtg").getAsString());
        String watermark = kind.length == 2 && kind[1].equals("watermark") ? "试看" : null;
        return new Reply(200, "application/pdf", pdf(song.get("name").getAsString() + " " + tone, lines, watermark));
    }

    /**
     * OSS path style: PUT stores the object when signed with live credentials from oss/auth/sts,
     * GET serves it back.
     */
    static Reply oss(BackendStore s, Req r) {
        int slash = r.path.indexOf('/');
        String bucket = slash < 0 ? r.path : r.path.substring(0, slash);
        String key = slash < 0 ? "" : r.path.substring(slash + 1);
        if (!bucket.equals(s.bucket) || key.isEmpty()) {
            return ossError(404, "NoSuchBucket", "The specified bucket does not exist.");
        }
        if ("PUT".equals(r.method)) {
            // "OSS <AccessKeyId>:<signature>" with the STS token in x-oss-security-token
            String authorization = r.header("Authorization");
            // Only the AccessKeyId before the last colon is read here, and the signature after it
            // is never checked in this stub, unlike OSS, which recomputes the request signature
            // with the secret key and rejects a mismatch with SignatureDoesNotMatch.
            String keyId = authorization == null || !authorization.startsWith("OSS ") || authorization.indexOf(':') < 0
                    ? null : authorization.substring(4, authorization.lastIndexOf(':'));
            String[] credential = keyId == null ? null : s.ossCredentials.get(keyId);
            if (credential == null || Long.parseLong(credential[2]) < System.currentTimeMillis()
                    || !credential[1].equals(r.header("x-oss-security-token"))) {
                return ossError(403, "AccessDenied", "The credentials are missing, unknown or expired.");
            }
            String type = r.header("Content-Type") == null ? "application/octet-stream" : r.header("Content-Type");
            s.ossObjects.put(key, new Reply(200, type, r.body));
            return new Reply(200, "application/xml", new byte[0])
                    .header("ETag", "\"" + md5(r.body) + "\"")
                    .header("x-oss-request-id", s.randomText("0123456789ABCDEF", 24));
        }
        if ("GET".equals(r.method) || "HEAD".equals(r.method)) {
            Reply object = s.ossObjects.get(key);
            if (object == null) {
                return ossError(404, "NoSuchKey", "The specified key does not exist.");
            }
            return new Reply(200, object.contentType, object.body).header("ETag", "\"" + md5(object.body) + "\"");
        }
        return ossError(405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
    }

    private static Reply ossError(int status, String code, String message) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>"
                + message + "</Message><HostId>127.0.0.1</HostId></Error>";
        return new Reply(status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- makers

    /**
     * A one-page A4 PDF: the lines (first one large) over empty staves, and a diagonal watermark
     * when given. Text uses the standard Chinese font STSong-Light, which readers supply.
     */
    static byte[] pdf(String title, List<String> lines, String watermark) {
        StringBuilder content = new StringBuilder();
        content.append("BT /F1 26 Tf 72 770 Td ").append(hex(lines.get(0))).append(" Tj ET\n");
        for (int i = 1; i < lines.size(); i++) {
            content.append("BT /F1 14 Tf 72 ").append(740 - 22 * (i - 1)).append(" Td ").append(hex(lines.get(i))).append(" Tj ET\n");
        }
        content.append("0.6 w\n");
        for (int staff = 0; staff < 8; staff++) {
            for (int line = 0; line < 5; line++) {
                int y = 660 - staff * 75 - line * 8;
                content.append("72 ").append(y).append(" m 523 ").append(y).append(" l S\n");
            }
        }
        if (watermark != null) {
            content.append("q 0.8 g BT /F1 120 Tf 0.7071 0.7071 -0.7071 0.7071 200 260 Tm ")
                    .append(hex(watermark)).append(" Tj ET Q\n");
        }
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [6 0 R] >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "endstream",
                "<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >> /FontDescriptor 7 0 R /DW 1000 >>",
                "<< /Type /FontDescriptor /FontName /STSong-Light /Flags 6 /FontBBox [-25 -254 1000 880] /ItalicAngle 0 /Ascent 880 /Descent -120 /CapHeight 880 /StemV 93 >>",
                "<< /Title <FEFF" + hex(title).substring(1) + " /Producer (backend stand-in) >>"
        };
        // Every character written is ASCII, so string length is the byte offset.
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
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R /Info ")
                .append(objects.length).append(" 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /**
     * UCS-2 hex string, as the UniGB-UCS2-H encoding reads it.
     */
    private static String hex(String text) {
        StringBuilder hex = new StringBuilder("<");
        for (char c : text.toCharArray()) {
            hex.append(String.format("%04X", (int) c));
        }
        return hex.append('>').toString();
    }

    /**
     * 16-bit mono PCM at 8 kHz: the major arpeggio on the tone (e.g. "C", "升F", "降B"),
     * lasting the given seconds.
     */
    static byte[] wav(String tone, int seconds) {
        int semitone = "C D EF G A B".indexOf(tone.charAt(tone.length() - 1));
        semitone += tone.startsWith("升") ? 1 : tone.startsWith("降") ? -1 : 0;
        int rate = 8000;
        int samples = rate * seconds;
        ByteBuffer data = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        data.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        int[] chord = {0, 4, 7};
        int noteLength = samples / chord.length;
        for (int i = 0; i < samples; i++) {
            int note = Math.min(i / noteLength, chord.length - 1);
            double frequency = 261.63 * Math.pow(2, (semitone + chord[note]) / 12.0);
            double fade = 1.0 - (i % noteLength) / (double) noteLength;
            data.putShort((short) (Math.sin(2 * Math.PI * frequency * i / rate) * 12000 * fade));
        }
        return data.array();
    }

    /**
     * A 160×160 picture with a vertical gradient in a colour taken from the name.
     */
    static byte[] png(String name) {
        int size = 160;
        int hash = name.hashCode();
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                for (int shift = 16; shift >= 0; shift -= 8) {
                    raw.write(((hash >> shift) & 0xFF) * (size - y / 2) / size);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size)
                    .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
            ByteArrayOutputStream compressed = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(compressed)) {
                raw.writeTo(deflater);
            }
            chunk(png, "IDAT", compressed.toByteArray());
            chunk(png, "IEND", new byte[0]);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(typeBytes);
        png.write(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /**
     * The update's package: an archive holding the build's version and notes.
     */
    static byte[] apk(JsonObject build) {
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(apk)) {
            zip.putNextEntry(new ZipEntry("assets/release.txt"));
            zip.write(("version " + build.get("version").getAsString() + " (build " + build.get("build").getAsInt() + ")\n"
                    + build.get("log").getAsString() + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return apk.toByteArray();
    }

    /**
     * Upper-case hex MD5, as OSS ETags and the payment signs use it.
     */
    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int parseIndex(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
