/*
 * Turns Android library archives into inputs a plain Java build can use, in one pass driven by
 * main. The aars method lists the archives in sorted order, unpack spreads each one over class and
 * resource folders, and compile and run drive the aapt2 tool. Along the way unpack collects each
 * package's symbol lines, and after the single link symbolKey matches those lines against the
 * link's R.txt so writeR can emit the linked ids. The link has to run after every compile and
 * before writeR, because writeR reads the R.txt that the link writes.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step run by the pom in generate-sources (Maven puts no AAR on a class path):
 * 1. unpacks each AAR's classes.jar and libs/*.jar into target/classes (test-only AARs into
 *    target/test-classes), keeping META-INF/*.kotlin_module, and its res/ into target/aar-res;
 * 2. compiles every res folder with aapt2 and links them, the app's res last, against the
 *    framework: target/resources.ap_, the app's R.java and R.txt;
 * 3. writes one R.java per AAR package from the AAR's R.txt with the ids of this link;
 * 4. writes Robolectric's com/android/tools/test_config.properties.
 * Arguments: target-dir src-main-dir app-package aapt2 framework-res.apk
 */
public class AarPrep {
    /**
     * Only the first match counts, because unpack reads the manifest as plain text rather than
     * parsing it as XML.
     */
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        // The arguments are read by position with no count check, so passing fewer than five
        // throws an ArrayIndexOutOfBoundsException.
        Path target = Path.of(args[0]), main = Path.of(args[1]);
        String appPackage = args[2], aapt2 = args[3], framework = args[4];
        Path work = target.resolve("aar-res"), gen = target.resolve("generated-sources/r");
        Path apk = target.resolve("resources.ap_"), testClasses = target.resolve("test-classes");
        // Clearing both trees stops resources or R classes of an AAR that is no longer present
        // from surviving into this build; target/classes is not cleared.
        deleteTree(work);
        deleteTree(gen);
        Files.createDirectories(work.resolve("flat"));

        // The TreeMap writes packages in sorted order, and AARs that declare the same package
        // append to one shared list.
        Map<String, List<String>> librarySymbols = new TreeMap<>();
        List<Path> flats = new ArrayList<>();
        List<Path> mainAars = aars(target.resolve("aars/main"));
        for (Path aar : mainAars) {
            // For example, core-1.2.aar becomes core-1.2, which names both its res folder and its
            // flat zip.
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            unpack(aar, target.resolve("classes"), work.resolve("res/" + name), librarySymbols);
            Path res = work.resolve("res/" + name);
            // An AAR with no res entries leaves no folder behind, so it gets nothing to compile.
            if (Files.isDirectory(res)) flats.add(compile(aapt2, res, work.resolve("flat/" + name + ".zip")));
        }
        for (Path aar : aars(target.resolve("aars/test"))) {
            // The match is by file name only: a test AAR with the same name as a main AAR is
            // skipped because its classes are already in target/classes.
            if (mainAars.stream().noneMatch(m -> m.getFileName().equals(aar.getFileName())))
                unpack(aar, testClasses, null, null);
        }
        // Added last, so the app's flat zip is the last -R passed to the link.
        flats.add(compile(aapt2, main.resolve("res"), work.resolve("flat/zz-app.zip")));

        Path rTxt = work.resolve("R.txt");
        List<String> link = new ArrayList<>(List.of(aapt2, "link", "-I", framework,
                "--manifest", main.resolve("AndroidManifest.xml").toString(), "--auto-add-overlay",
                "-o", apk.toString(), "--java", gen.toString(), "--output-text-symbols", rTxt.toString()));
        for (Path flat : flats) {
            link.add("-R");
            link.add(flat.toString());
        }
        // The run method throws on a non-zero exit, so a failed link stops the build before R.txt
        // is read.
        run(link);

        Map<String, String> values = new HashMap<>();
        // If two lines share a key, the later line replaces the earlier one.
        for (String line : Files.readAllLines(rTxt)) values.put(symbolKey(line), line);
        // An AAR that declares the app's package therefore gets no R class from writeR.
        librarySymbols.remove(appPackage);
        for (Map.Entry<String, List<String>> lib : librarySymbols.entrySet())
            writeR(gen, lib.getKey(), lib.getValue(), values);

        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Absolute paths keep these values independent of the directory the tests run in.
        Files.writeString(config, "android_merged_manifest=" + main.resolve("AndroidManifest.xml").toAbsolutePath()
                + "\nandroid_resource_apk=" + apk.toAbsolutePath()
                + "\nandroid_custom_package=" + appPackage + "\n");
        System.out.println("[AarPrep] " + mainAars.size() + " AARs, R classes for " + librarySymbols.size() + " packages");
    }

    static List<Path> aars(Path dir) throws IOException {
        // A missing directory yields an empty list, and sorting makes the order of the AARs, and
        // so of the -R inputs, the same on every run.
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
    }

    /** Classes (and the jars under libs/) go to classes; res/ to res; the package's R.txt to symbols. */
    static void unpack(Path aar, Path classes, Path res, Map<String, List<String>> symbols) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            String pkg = null;
            String rTxt = null;
            for (ZipEntry e : zip.stream().toList()) {
                String n = e.getName();
                // Every such jar unpacks into the same folder, so a later entry with the same path
                // overwrites an earlier one.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) {
                        unjar(in, classes);
                    }
                } else if (res != null && n.startsWith("res/") && !e.isDirectory()) {
                    // Cutting the first four characters removes the res/ prefix, so
                    // res/values/values.xml lands at values/values.xml under this AAR's folder.
                    Path out = res.resolve(n.substring(4));
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(e)) {
                        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                } else if (n.equals("AndroidManifest.xml")) {
                    Matcher m = PACKAGE.matcher(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                    if (m.find()) pkg = m.group(1);
                } else if (n.equals("R.txt")) {
                    rTxt = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                }
            }
            // Symbols are kept only when the manifest named a package and R.txt has content; test
            // AARs pass null and keep none.
            if (symbols != null && pkg != null && rTxt != null && !rTxt.isBlank())
                symbols.computeIfAbsent(pkg, k -> new ArrayList<>()).addAll(rTxt.lines().toList());
        }
    }

    static void unjar(InputStream jar, Path classes) throws IOException {
        ZipInputStream in = new ZipInputStream(jar);
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            String n = e.getName();
            // Every META-INF entry is dropped except .kotlin_module files.
            if (e.isDirectory() || (n.startsWith("META-INF/") && !n.endsWith(".kotlin_module"))) continue;
            Path out = classes.resolve(n);
            Files.createDirectories(out.getParent());
            // Copying from the ZipInputStream reads only up to the end of the current entry, so
            // each file gets just its own bytes.
            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static Path compile(String aapt2, Path res, Path out) throws Exception {
        run(List.of(aapt2, "compile", "--dir", res.toString(), "-o", out.toString()));
        return out;
    }

    /** "int id foo 0x7f09..." -> "id foo"; "int[] styleable Bar { ... }" -> "styleable[] Bar". */
    static String symbolKey(String line) {
        // The limit of 4 keeps an array body whole: "int[] styleable Bar { 0x1, 0x2 }" splits into
        // int[], styleable, Bar and "{ 0x1, 0x2 }". A line with fewer than three parts serves as
        // its own key.
        String[] p = line.split(" ", 4);
        return p.length < 3 ? line : p[1] + (p[0].equals("int[]") ? "[] " : " ") + p[2];
    }

    static void writeR(Path gen, String pkg, List<String> symbols, Map<String, String> values) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String symbol : symbols) {
            // The key comes from the AAR's line but the value from the link's line, so the ids
            // match resources.ap_.
            String line = values.get(symbolKey(symbol));
            if (line == null) continue; // a symbol of something the AAR was built against, not linked here
            String[] p = line.split(" ", 4);
            // For arrays, "{ 0x7f01, 0x7f02 }" has its outer braces stripped and trimmed, then is
            // wrapped again as "{ 0x7f01, 0x7f02 }"; for int lines p[3] is used as it stands.
            String value = p[0].equals("int[]") ? "{ " + p[3].replaceAll("^\\{|\\}$", "").trim() + " }" : p[3];
            // Inner classes come out in sorted type order, while fields keep the order of the
            // AAR's R.txt.
            types.computeIfAbsent(p[1], k -> new StringBuilder()).append("    public static ").append(p[0])
                    .append(' ').append(p[2]).append(" = ").append(value).append(";\n");
        }
        StringBuilder java = new StringBuilder("/* written by build-tools/AarPrep.java */\npackage ").append(pkg)
                .append(";\n\npublic final class R {\n");
        types.forEach((type, fields) -> java.append("  public static final class ").append(type)
                .append(" {\n").append(fields).append("  }\n"));
        java.append("}\n");
        Path out = gen.resolve(pkg.replace('.', '/') + "/R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, java);
    }

    static void run(List<String> command) throws Exception {
        // With inheritIO the tool's output appears in the build log.
        Process p = new ProcessBuilder(command).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", command));
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Deleting in reverse path order removes children before their parent directories, and
            // UncheckedIOException lets a failed delete escape the lambda.
            s.sorted(Comparator.reverseOrder()).forEach(p -> {
                try {
                    Files.delete(p);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        }
    }
}
