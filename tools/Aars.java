/*
 * Unpacks each AAR found under the target's aar/main and aar/test folders, copying its jar
 * contents into the matching class output tree and its resources into a folder per archive. Main
 * archives that declare a package and carry resources add their res folder and package name to two
 * list files. Those same lists feed one aapt run that writes the R sources and the packaged
 * resources, and a nonzero exit fails the build.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step: puts the classes of the AARs that Maven copied into target/aar/{main,test} on the
 * class path (target/classes, target/test-classes), extracts their res/ folders, and runs Debian's
 * aapt over the app's resources and theirs to make R.java and the linked resources.ap_.
 * Usage: java tools/Aars.java <target dir> <framework-res.apk>
 */
public class Aars {
    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        List<String> resDirs = new ArrayList<>();
        // The TreeSet keeps package names sorted and without duplicates, so the joined list does
        // not depend on directory order; com.module.base is always included.
        Set<String> packages = new TreeSet<>(Collections.singleton("com.module.base"));
        for (String kind : new String[]{"main", "test"}) {
            Path dir = target.resolve("aar").resolve(kind);
            if (!Files.isDirectory(dir)) continue;
            // Test archives only add classes to test-classes, because the resource check below is
            // limited to main.
            Path classes = target.resolve(kind.equals("main") ? "classes" : "test-classes");
            try (DirectoryStream<Path> aars = Files.newDirectoryStream(dir, "*.aar")) {
                for (Path aar : aars) {
                    // For example, target/aar/main/foo-1.0.aar unpacks its resources under
                    // target/aar-res/foo-1.0.
                    Path res = target.resolve("aar-res").resolve(aar.getFileName().toString().replace(".aar", ""));
                    String pkg = unpack(aar, classes, res);
                    // Classes are unpacked even when the package or res folder is missing; only
                    // resource collection is skipped.
                    if (kind.equals("main") && pkg != null && Files.isDirectory(res.resolve("res"))) {
                        resDirs.add(res.resolve("res").toString());
                        packages.add(pkg);
                    }
                }
            }
        }
        // The removal runs after all archives are read, so this package never reaches the list
        // files or --extra-packages.
        packages.remove("com.dorritor.vip");
        Files.write(target.resolve("aar-res.list"), resDirs);
        // Uses the same colon-joined form that is passed to --extra-packages below.
        Files.write(target.resolve("aar-packages.txt"), Collections.singletonList(String.join(":", packages)));

        Path r = target.resolve("generated-sources").resolve("r");
        Files.createDirectories(r);
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", args[1], "-J", r.toString(),
                "-F", target.resolve("resources.ap_").toString(), "-S", "src/main/res"));
        // The -S paths are relative, so the tool has to run from the project root.
        if (Files.isDirectory(Paths.get("stubs/res"))) cmd.addAll(Arrays.asList("-S", "stubs/res"));
        for (String d : resDirs) cmd.addAll(Arrays.asList("-S", d));
        cmd.addAll(Arrays.asList("--extra-packages", String.join(":", packages)));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    /** Copies the AAR's jars' entries into classes and its res/ into res; answers its package. */
    static String unpack(Path aar, Path classes, Path res) throws IOException {
        String pkg = null;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                String name = entry.getName();
                if (entry.isDirectory()) continue;
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(entry))) {
                        for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                            // META-INF entries are skipped so each jar's manifest and signature
                            // files do not land in the class output.
                            if (c.isDirectory() || c.getName().startsWith("META-INF/")) continue;
                            copy(jar, classes.resolve(c.getName()));
                        }
                    }
                } else if (name.startsWith("res/")) {
                    // The entry name keeps its res/ prefix, so files land in res/res/..., which is
                    // the folder main checks for.
                    try (InputStream in = zip.getInputStream(entry)) { copy(in, res.resolve(name)); }
                } else if (name.equals("AndroidManifest.xml")) {
                    String xml = new String(zip.getInputStream(entry).readAllBytes(), "UTF-8");
                    // Reads the manifest as plain text; the first package attribute found wins.
                    Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(xml);
                    if (m.find()) pkg = m.group(1);
                }
            }
        }
        // Null when the archive has no manifest or the manifest has no package attribute.
        return pkg;
    }

    static void copy(InputStream in, Path to) throws IOException {
        // Creates parent folders first, because entry paths such as com/x/A.class can be nested.
        Files.createDirectories(to.getParent());
        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
    }
}
