/*
 * Prepares generated sources, resources and assets in a fixed sequence over two shared static
 * roots: root, the project directory given as the first argument, and target under it. main first
 * unpacks every listed AAR once, guarded by a .done marker. It collects fixed resource folders and
 * R.txt files from the main AARs only. It then calls sources, aapt, libraryR, glide and testConfig
 * in that order, and the order matters: sources wipes target/gen/app before aapt writes R there,
 * libraryR reads the R.txt that aapt leaves in target, and glide scans the finished gen/app.
 * External tools go through run, and the framework attribute names are cached both in a static
 * field and in a file.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step (generate-sources): unpacks the AARs' classes, fixes a copy of their resources for Debian's
 * aapt v1, runs aapt (R for com.garrivik and com.garrivik.basemodule, target/resources.ap_), writes each
 * library's R from its R.txt with the app's ids, runs Glide's annotation processor over the app's
 * AppGlideModule, copies the sources that are built (R beside them) (src/main/java less not-built.txt, plus stubs/java)
 * to target/gen/app, gathers the assets (src/main/assets, and PDF.js's viewer from build/pdfjs under pdfjs/) in
 * target/assets for aapt, and writes Robolectric's test_config.properties.
 */
public class Prep {
    /**
     * aapt gets this framework APK as -I, and frameworkAttrs dumps it for its attribute names.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * main sets both once and every other step reads them, so no step works unless main has run
     * first.
     */
    static Path root, target;

    public static void main(String[] args) throws Exception {
        root = Paths.get(args[0]).toAbsolutePath();
        target = root.resolve("target");
        // Both files hold paths joined with the platform path separator; a missing or blank file
        // gives an empty list.
        List<Path> main = readList(target.resolve("aar-main.txt"));
        List<Path> all = readList(target.resolve("aar-all.txt"));
        List<Path> resDirs = new ArrayList<>();
        Map<String, Path> rTxt = new TreeMap<>();
        for (Path aar : all) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = target.resolve("aar").resolve(name);
            // Paths are compared for equality, so an AAR counts as main only when aar-main.txt
            // spells its path exactly as aar-all.txt does; main classes go to classes and the rest
            // to test-classes.
            boolean isMain = main.contains(aar);
            // The .done marker means each AAR name is unpacked once; its classes are extracted
            // again only after target/aar/<name> is deleted.
            if (!Files.exists(dir.resolve(".done"))) {
                unzip(aar, dir);
                Path out = target.resolve(isMain ? "classes" : "test-classes");
                if (Files.exists(dir.resolve("classes.jar"))) unzip(dir.resolve("classes.jar"), out);
                if (Files.isDirectory(dir.resolve("libs")))
                    for (Path jar : list(dir.resolve("libs"))) if (jar.toString().endsWith(".jar")) unzip(jar, out);
                // unzip creates dir only when the AAR has entries, so it is created here so that
                // the marker can be written.
                Files.createDirectories(dir);
                Files.writeString(dir.resolve(".done"), "");
            }
            // Test-only AARs contribute classes but no resources and no R.
            if (!isMain) continue;
            Path res = dir.resolve("res");
            // An empty res folder is not passed to aapt as an -S folder.
            if (Files.isDirectory(res) && list(res).size() > 0) {
                Path fixed = target.resolve("aar-res").resolve(name);
                // An existing fixed copy is reused as it is, so fixRes runs only for AARs that
                // have no fixed copy yet.
                if (!Files.exists(fixed)) fixRes(res, fixed);
                resDirs.add(fixed);
            }
            Path manifest = dir.resolve("AndroidManifest.xml");
            if (Files.exists(dir.resolve("R.txt")) && Files.exists(manifest)) {
                // Only the first package attribute found in the manifest is used.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                // The key pairs the package with the AAR name, so two AARs of one package are both
                // kept and libraryR merges them; an empty R.txt is ignored.
                if (m.find() && Files.size(dir.resolve("R.txt")) > 0) rTxt.put(m.group(1) + " " + name, dir.resolve("R.txt"));
            }
        }
        // sources must come first, because it deletes target/gen/app, where aapt and libraryR then
        // write their R files.
        sources();
        aapt(resDirs);
        libraryR(rTxt);
        glide();
        testConfig();
    }

    // ---------- sources ----------
    static void sources() throws IOException {
        Path out = target.resolve("gen/app");
        // The output is rebuilt from scratch on each run, so sources removed since the last run do
        // not linger.
        deleteTree(out);
        Set<String> skip = new HashSet<>();
        Path list = root.resolve("not-built.txt");
        if (Files.exists(list))
            for (String l : Files.readAllLines(list)) {
                l = l.strip();
                if (l.isEmpty() || l.startsWith("#")) continue;
                // Only the first whitespace-separated token counts, so anything after the path on
                // a line is ignored.
                skip.add(l.split("\\s+")[0]);
            }
        copySources(root.resolve("src/main/java"), out, skip);
        // stubs/java is copied second with REPLACE_EXISTING, so a file at the same package path
        // there overwrites the one from src/main/java.
        if (Files.isDirectory(root.resolve("stubs/java"))) copySources(root.resolve("stubs/java"), out, skip);
    }

    static void copySources(Path from, Path out, Set<String> skip) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // Skip entries are matched against the path relative to root, such as
                // src/main/java/a/B.java, not against the path relative to from.
                String rel = root.relativize(p).toString();
                if (skip.contains(rel)) continue;
                // Only .java and .kt files are copied; any other file in the source tree is left
                // out.
                if (!(rel.endsWith(".java") || rel.endsWith(".kt"))) continue;
                Path dest = out.resolve(from.relativize(p));
                Files.createDirectories(dest.getParent());
                Files.copy(p, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // ---------- resources ----------
    static Set<String> frameworkAttrs;

    static Set<String> frameworkAttrs() throws Exception {
        if (frameworkAttrs != null) return frameworkAttrs;
        // Besides the static field, target/framework-attrs.txt keeps the names across runs, so
        // aapt dump runs only while that file is missing.
        Path cache = target.resolve("framework-attrs.txt");
        if (!Files.exists(cache)) {
            // check is false, so the exit code is ignored and the output is parsed anyway; the
            // empty-set check below catches a dump that found nothing.
            String dump = run(List.of("aapt", "dump", "resources", FRAMEWORK), false);
            Set<String> s = new TreeSet<>();
            // Takes names from text of the form android:attr/name:, so android:attr/textSize:
            // gives textSize.
            Matcher m = Pattern.compile("android:attr/([A-Za-z0-9_]+):").matcher(dump);
            while (m.find()) s.add(m.group(1));
            if (s.isEmpty()) throw new IllegalStateException("aapt dump resources found no attributes in " + FRAMEWORK + "\n" + dump);
            Files.write(cache, s);
        }
        return frameworkAttrs = new HashSet<>(Files.readAllLines(cache));
    }

    static void fixRes(Path res, Path fixed) throws Exception {
        Set<String> fw = frameworkAttrs();
        for (Path folder : list(res)) {
            String fname = folder.getFileName().toString();
            Matcher v = Pattern.compile("-v(\\d+)").matcher(fname);
            // Folders qualified for API 30 or later are dropped: values-v31 is skipped, while
            // drawable-v21 and values are copied.
            if (v.find() && Integer.parseInt(v.group(1)) >= 30) continue;
            for (Path f : list(folder)) {
                Path dest = fixed.resolve(fname).resolve(f.getFileName().toString());
                Files.createDirectories(dest.getParent());
                // Non-XML files are copied byte for byte; XML is rewritten, with the values-only
                // rules applied just to folders whose name starts with values.
                if (!f.toString().endsWith(".xml")) { Files.copy(f, dest); continue; }
                String x = Files.readString(f, StandardCharsets.UTF_8);
                x = fixXml(x, fname.startsWith("values"), fw);
                Files.writeString(dest, x, StandardCharsets.UTF_8);
            }
        }
    }

    static String fixXml(String x, boolean values, Set<String> fw) {
        // macros: inline and drop
        Map<String, String> macros = new HashMap<>();
        // Only macros whose body contains no markup are captured; a macro with a child element
        // stays in the file.
        Matcher mm = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*").matcher(x);
        while (mm.find()) macros.put(mm.group(1), mm.group(2));
        x = mm.replaceAll("");
        // Each @macro/name reference is replaced by its captured text, after the definitions
        // themselves have been removed.
        for (Map.Entry<String, String> e : macros.entrySet()) x = x.replace("@macro/" + e.getKey(), e.getValue());
        // Every id reference becomes a declaring reference, so aapt creates the id wherever it is
        // used.
        x = x.replace("@id/", "@+id/");
        // android: attributes unknown to the API-29 framework
        Matcher am = Pattern.compile("(?:\\sandroid:([A-Za-z0-9_]+)=|name=\"android:([A-Za-z0-9_]+)\")").matcher(x);
        Set<String> unknown = new TreeSet<>();
        while (am.find()) {
            String a = am.group(1) != null ? am.group(1) : am.group(2);
            if (!fw.contains(a)) unknown.add(a);
        }
        // For an attribute foo missing from the framework set, <item name="android:foo">1</item>
        // is removed, <attr name="android:foo"/> becomes <attr name="foo"/>, and android:foo="x"
        // on an element is removed.
        for (String a : unknown) {
            // drop items, attributes and styleable entries; rename inside declare-styleable
            x = x.replaceAll("<item name=\"android:" + a + "\"[^>]*>[^<]*</item>\\s*", "");
            x = x.replaceAll("<attr name=\"android:" + a + "\"\\s*/>", "<attr name=\"" + a + "\"/>");
            x = x.replaceAll("\\s+android:" + a + "=\"[^\"]*\"", "");
        }
        if (values) {
            // <id name="a"/> becomes <item type="id" name="a"/>.
            x = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // A percentage dimen such as <dimen name="w">50%</dimen> becomes a fraction item named
            // w with the value 50%.
            x = x.replaceAll("<dimen name=\"([^\"]+)\">(-?[0-9.]+%)</dimen>", "<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
            // format on android: attrs inside styleables
            x = x.replaceAll("(<attr name=\"android:[A-Za-z0-9_]+\")\\s+format=\"[^\"]*\"", "$1");
            // Same as the rule above, for the case where format comes before name.
            x = x.replaceAll("<attr format=\"[^\"]*\" (name=\"android:[A-Za-z0-9_]+\")", "<attr $1");
            // duplicate attrs inside one styleable
            Matcher sm = Pattern.compile("(?s)<declare-styleable[^>]*>(.*?)</declare-styleable>").matcher(x);
            StringBuilder sb = new StringBuilder();
            while (sm.find()) {
                Set<String> seen = new HashSet<>();
                // Matches both self-closing attrs and attrs with child elements, together with the
                // whitespace before them.
                Matcher at = Pattern.compile("(?s)\\s*<attr name=\"([^\"]+)\"(?:[^>]*/>|[^>]*>.*?</attr>)").matcher(sm.group());
                StringBuilder b2 = new StringBuilder();
                while (at.find()) at.appendReplacement(b2, seen.add(at.group(1)) ? Matcher.quoteReplacement(at.group()) : "");
                at.appendTail(b2);
                sm.appendReplacement(sb, Matcher.quoteReplacement(b2.toString()));
            }
            sm.appendTail(sb);
            x = sb.toString();
        }
        return x;
    }

    static void aapt(List<Path> resDirs) throws Exception {
        Path rOut = target.resolve("gen/app");
        Files.createDirectories(rOut);
        // The PREP_RES environment variable overrides the app resource folder, and the folder is
        // created if it is missing so that aapt always gets an existing -S folder.
        Path appRes = System.getenv("PREP_RES") != null ? Paths.get(System.getenv("PREP_RES")) : root.resolve("src/main/res");
        Files.createDirectories(appRes);
        // -m with -J writes R.java into package folders under gen/app; --auto-add-overlay lets the
        // later -S folders add resources that the app folder lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", root.resolve("src/main/AndroidManifest.xml").toString(), "-S", appRes.toString()));
        // The AAR folders follow the app's own, in the order of aar-all.txt.
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        // --output-text-symbols writes target/R.txt, which libraryR reads for the ids it copies
        // into library R classes.
        cmd.addAll(List.of("-I", FRAMEWORK, "-J", rOut.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--custom-package", "com.garrivik", "--extra-packages", "com.garrivik.basemodule",
                "--output-text-symbols", target.toString()));
        // assets() rebuilds target/assets while the command is being assembled, before aapt runs.
        cmd.add("-A"); cmd.add(assets().toString());
        run(cmd, true);
    }

    /**
     * src/main/assets, each app folder of the actions bundle zipped (actions/<app>.zip, which TaskBundleUtils unpacks on
     * the device), and PDF.js's viewer (npm's pdfjs-dist-viewer-min, installed in build/pdfjs) under pdfjs/.
     */
    static Path assets() throws Exception {
        Path out = target.resolve("assets");
        deleteTree(out);
        copyTree(root.resolve("src/main/assets"), out);
        Path actions = out.resolve("actions");
        // Each directory directly under actions becomes actions/<name>.zip and is then deleted, so
        // only the zips get packaged; loose files in actions are kept.
        for (Path app : Files.isDirectory(actions) ? list(actions) : List.<Path>of()) {
            if (!Files.isDirectory(app)) continue;
            try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(actions.resolve(app.getFileName() + ".zip")));
                 Stream<Path> s = Files.walk(app)) {
                // Entries are sorted so they are added in the same order on every run, and their
                // names always use / whatever the platform separator is.
                for (Path f : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                    zip.putNextEntry(new ZipEntry(app.relativize(f).toString().replace(File.separatorChar, '/')));
                    Files.copy(f, zip);
                    zip.closeEntry();
                }
            }
            deleteTree(app);
        }
        Path pdfjs = root.resolve("build/pdfjs");
        // npm ci runs only when node_modules is missing; deleting that folder forces a reinstall.
        if (!Files.isDirectory(pdfjs.resolve("node_modules"))) run(List.of("npm", "ci", "--silent", "--no-audit", "--no-fund", "--prefix", pdfjs.toString()), true);
        copyTree(pdfjs.resolve("node_modules/pdfjs-dist-viewer-min/build/minified"), out.resolve("pdfjs"));
        return out;
    }

    /** The files under from, less source maps and the sample PDF when from is PDF.js's viewer. */
    static void copyTree(Path from, Path out) throws IOException {
        // The output folder is created even when from does not exist, so aapt's -A always gets a
        // folder.
        Files.createDirectories(out);
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // The filter applies only when from lies under build/pdfjs; .map and .pdf files
                // from src/main/assets are kept.
                if (from.startsWith(root.resolve("build/pdfjs")) && (p.toString().endsWith(".map") || p.toString().endsWith(".pdf"))) continue;
                Path dest = out.resolve(from.relativize(p).toString());
                Files.createDirectories(dest.getParent());
                Files.copy(p, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void libraryR(Map<String, Path> rTxt) throws IOException {
        Map<String, String> app = new HashMap<>();
        // aapt's R.txt lines look like int id button 0x7f0a0001, giving type, class, name and
        // value; the key joins class and name, as in id button.
        for (String l : Files.readAllLines(target.resolve("R.txt"))) {
            // The limit of 4 keeps an int[] value such as { 0x7f010001, 0x7f010002 } whole in the
            // fourth part.
            String[] p = l.split(" ", 4);
            if (p.length == 4) app.put(p[1] + " " + p[2], p[3]);
        }
        Map<String, Map<String, Map<String, String>>> byPkg = new TreeMap<>();
        for (Map.Entry<String, Path> e : rTxt.entrySet()) {
            String pkg = e.getKey().split(" ")[0];
            // The two packages given to aapt through --custom-package and --extra-packages are
            // skipped, because aapt already wrote their R.
            if (pkg.equals("com.garrivik") || pkg.equals("com.garrivik.basemodule")) continue;
            Map<String, Map<String, String>> types = byPkg.computeIfAbsent(pkg, k -> new TreeMap<>());
            for (String l : Files.readAllLines(e.getValue())) {
                String[] p = l.split(" ", 4);
                if (p.length < 4) continue;
                String v = app.get(p[1] + " " + p[2]);
                // A library entry that the app's table lacks gets 0, or an empty array for int[].
                if (v == null) v = p[0].equals("int[]") ? "{ }" : "0";
                // Entries of AARs that share a package are merged here; a later entry with the
                // same class and name overwrites the earlier one.
                types.computeIfAbsent(p[1], k -> new TreeMap<>()).put(p[2], p[0] + " " + v);
            }
        }
        for (Map.Entry<String, Map<String, Map<String, String>>> e : byPkg.entrySet()) {
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, Map<String, String>> t : e.getValue().entrySet()) {
                sb.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (Map.Entry<String, String> f : t.getValue().entrySet()) {
                    String[] tv = f.getValue().split(" ", 2);
                    // int[] values become array creations: int[] styleable Foo { 0x7f010001 } is
                    // written as public static int[] Foo = new int[]{ 0x7f010001 };.
                    String val = tv[0].equals("int[]") ? "new int[]" + tv[1] : tv[1];
                    sb.append("    public static ").append(tv[0]).append(' ').append(f.getKey()).append(" = ").append(val).append(";\n");
                }
                sb.append("  }\n");
            }
            sb.append("}\n");
            // Written into gen/app after sources has cleared it, so the library R classes are
            // built along with the app sources.
            Path out = target.resolve("gen/app").resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.toString());
        }
    }

    // ---------- Glide's annotation processor: GlideApp from the app's AppGlideModule ----------
    static void glide() throws Exception {
        Path out = target.resolve("gen/glide");
        deleteTree(out);
        Files.createDirectories(out);
        List<String> modules;
        try (Stream<Path> s = Files.walk(target.resolve("gen/app"))) {
            // Only files in gen/app whose text contains @GlideModule are passed to javac; a file
            // that cannot be read is treated as not containing it.
            modules = s.filter(p -> p.toString().endsWith(".java")).filter(p -> {
                try { return Files.readString(p).contains("@GlideModule"); } catch (IOException ex) { return false; }
            }).map(Path::toString).collect(Collectors.toList());
        }
        // With no module, the step ends here, leaving gen/glide empty and copying nothing.
        if (modules.isEmpty()) return;
        // target/classes holds the unpacked main AAR classes and is followed by the classpath from
        // cp-main.txt; the same path also serves as the processor path.
        String cp = target.resolve("classes") + File.pathSeparator + Files.readString(target.resolve("cp-main.txt")).strip();
        // -proc:only runs annotation processing without compiling, and -s sends the generated
        // sources to gen/glide.
        List<String> cmd = new ArrayList<>(List.of("javac", "-proc:only", "-nowarn", "-cp", cp, "-processorpath", cp, "-s", out.toString(), "-d", target.resolve("glide-classes").toString()));
        Files.createDirectories(target.resolve("glide-classes"));
        cmd.addAll(modules);
        run(cmd, true);
        // The generated sources join gen/app so they are built with the rest; the empty set means
        // none of them is skipped.
        copySources(out, target.resolve("gen/app"), Set.of());
    }

    static void testConfig() throws IOException {
        // Robolectric reads com/android/tools/test_config.properties from the test classpath,
        // which is why the file goes under test-classes.
        Path f = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(f.getParent());
        Files.writeString(f, "android_merged_manifest=" + root.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=com.garrivik\n");
    }

    // ---------- helpers ----------
    static List<Path> readList(Path f) throws IOException {
        if (!Files.exists(f)) return List.of();
        String s = Files.readString(f).strip();
        if (s.isEmpty()) return List.of();
        return Arrays.stream(s.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
    }

    static List<Path> list(Path d) throws IOException {
        // The entries are sorted so every caller sees a directory's files in the same order.
        try (Stream<Path> s = Files.list(d)) { return s.sorted().collect(Collectors.toList()); }
    }

    static void unzip(Path zip, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Directories, module-info.class and the multi-release entries under
                // META-INF/versions are not extracted.
                if (e.isDirectory() || e.getName().equals("module-info.class") || e.getName().startsWith("META-INF/versions/")) continue;
                // A library class that a stand-in in stubs/java replaces is left out, so the stand-in's own is the one.
                if (e.getName().endsWith(".class")
                        && Files.exists(root.resolve("stubs/java").resolve(e.getName().replaceAll("\\$.*|\\.class$", "") + ".java"))) continue;
                // In the check above, the $ suffix is stripped too, so a/b/C$D.class is also left
                // out when stubs/java/a/b/C.java exists.
                Path dest = out.resolve(e.getName()).normalize();
                // An entry whose normalized path falls outside out, as a name containing ../ can,
                // is not written.
                if (!dest.startsWith(out)) continue;
                Files.createDirectories(dest.getParent());
                // REPLACE_EXISTING lets a later jar overwrite a same-named class that an earlier
                // one put in out.
                Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path d) throws IOException {
        if (!Files.exists(d)) return;
        try (Stream<Path> s = Files.walk(d)) {
            // Deleting in reverse path order removes files and subfolders before their parent
            // directories.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    static String run(List<String> cmd, boolean check) throws Exception {
        // stderr is merged into stdout, and all of it is read before waitFor, so the process
        // cannot stall on a full pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        // With check true, a nonzero exit prints the output and throws; otherwise the output is
        // returned whatever the exit code.
        if (check && rc != 0) {
            System.err.println(out);
            throw new IllegalStateException(cmd.get(0) + " failed (" + rc + ")");
        }
        return out;
    }
}
