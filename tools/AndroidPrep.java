// Android build step for a Maven build without Gradle or the Android SDK.
// Run by exec-maven-plugin as a JDK single-file program:  java tools/AndroidPrep.java key=value ...
//
//  1. unpacks every AAR on the Maven class path (lists written by dependency:build-classpath):
//     classes.jar (+ libs/*.jar) -> target/classes (main AARs) or target/test-classes (test-only AARs),
//     res/ + AndroidManifest.xml + assets/ -> target/android/aar/<name>/
//  2. rewrites the AARs' resources so that aapt v1 accepts them (all rewrites keep the meaning):
//     <macro> expanded, <id name=".."/> -> <item type="id" ../>, <dimen>30%</dimen> -> fraction item,
//     format="" dropped from android: attrs in declare-styleable, @id/ -> @+id/ in non-values XML
//  3. builds target/android/framework-extra.apk: a package "android" (id 0x01) that declares, with their
//     real ids, the public framework resources of android-all (API 35) missing from Debian's
//     framework-res.apk (API 29), e.g. android:attr/lStar, android:color/system_neutral1_600
//  4. runs aapt package: R.java for the app package into target/generated-sources/aapt, the compiled
//     resources (+ assets) to target/android/resources.ap_, the symbol table to target/android/R.txt;
//     then writes each library package's R.java from the library's own R.txt with the app's values
//     (what the Android Gradle plugin does; far smaller than aapt's --extra-packages full copies)
//  5. writes target/test-classes/com/android/tools/test_config.properties for Robolectric.
//  6. copies src/main/java (less the paths, files or folders, listed in build-excludes.txt: the first-commit
//     files not yet in the build) and the app-side stand-ins of stubs/android into target/app-src.
// Each step is skipped when its inputs did not change since the last run.
import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Prepares an Android app's resources, generated R classes and source tree for a plain Maven
 * build. main parses the key=value arguments into the shared opt map and then runs the steps in a
 * fixed order, because each step feeds the next. Unpacking fills each Lib's dir and pkg, which the
 * resource rewrite and the library R classes later read. framework-extra.apk must exist before
 * aapt package, since it is passed with -I and is one of that step's stamp inputs. aapt's R.txt in
 * turn drives writeLibraryRClasses. Each step compares a stamp string from stamp() with a stamp
 * file under target/android and redoes its work only on a mismatch.
 */
public class AndroidPrep {
    /**
     * Seeds the text that stamp() hashes, so it is part of every stamp value that is compared.
     */
    static final String VERSION = "4"; // bump to invalidate all stamps
    /**
     * Filled once in main. Each argument is split at its first '=', so a value may itself contain
     * '='. For example, "res=a=b" gives key "res" and value "a=b". A key given twice keeps its
     * last value.
     */
    static Map<String, String> opt = new HashMap<>();

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            int i = a.indexOf('=');
            opt.put(a.substring(0, i), a.substring(i + 1));
        }
        // Options for the manifest, res and assets are resolved against basedir. The framework and
        // androidAll paths are taken as given, so a relative one resolves against the JVM's
        // working directory.
        Path base = Paths.get(opt.getOrDefault("basedir", ".")).toAbsolutePath();
        Path target = base.resolve("target");
        Path work = target.resolve("android");
        Files.createDirectories(work);
        String aapt = opt.getOrDefault("aapt", "aapt");
        Path frameworkRes = Paths.get(opt.getOrDefault("framework", "/usr/share/android-framework-res/framework-res.apk"));
        // androidAll has no default and must be passed.
        Path androidAll = Paths.get(opt.get("androidAll"));
        Path manifest = base.resolve(opt.getOrDefault("manifest", "src/main/AndroidManifest.xml"));
        Path appRes = base.resolve(opt.getOrDefault("res", "src/main/res"));
        Path appAssets = base.resolve(opt.getOrDefault("assets", "src/main/assets"));
        Path genDir = target.resolve("generated-sources/aapt");
        // Checked before anything is unpacked; die ends the JVM with exit code 1.
        if (!Files.exists(frameworkRes)) die(frameworkRes + " missing: apt-get install android-framework-res");

        List<Path> mainAars = readList(work.resolve("aars-main.txt"));
        List<Path> testAars = readList(work.resolve("aars-test.txt"));
        // An AAR listed on both class paths is treated as main only. Its classes then go only to
        // target/classes, and only test-only AARs reach test-classes.
        testAars.removeAll(mainAars);

        // 1. unpack
        List<Lib> libs = new ArrayList<>();
        // Only main AARs become Libs, whose resources, assets and R classes take part in the later
        // steps.
        for (Path aar : mainAars) libs.add(unpackAar(aar, work.resolve("aar")));
        // Test-only AARs are unpacked just so that mergeClasses can find their jars. They share
        // the aar folder, but each keeps its own stamp.
        for (Path aar : testAars) unpackAar(aar, work.resolve("aar"));
        // Must follow the unpacking, because mergeClasses reads the unpacked folders by AAR file
        // name.
        mergeClasses(mainAars, work, target.resolve("classes"), "main");
        mergeClasses(testAars, work, target.resolve("test-classes"), "test");

        // 2. rewrite library resources
        Path libRes = work.resolve("res");
        // The stamp covers the AAR files themselves, in list order. Adding, removing, reordering
        // or replacing an AAR therefore reruns the rewrite.
        String resStamp = stamp(libs.stream().map(l -> l.aar).collect(Collectors.toList()));
        if (!resStamp.equals(readStamp(work.resolve("res.stamp")))) {
            // The whole output is wiped first, so resources dropped from an AAR do not survive
            // from an earlier run.
            deleteTree(libRes);
            rewriteResources(libs, libRes);
            Files.writeString(work.resolve("res.stamp"), resStamp);
        }

        // 3. framework-extra.apk
        Path extra = work.resolve("framework-extra.apk");
        String exStamp = stamp(List.of(androidAll, frameworkRes));
        // Also rebuilt when the apk is gone even though its stamp still matches.
        if (!Files.exists(extra) || !exStamp.equals(readStamp(work.resolve("framework-extra.stamp")))) {
            buildFrameworkExtra(aapt, frameworkRes, androidAll, work.resolve("framework-extra"), extra);
            Files.writeString(work.resolve("framework-extra.stamp"), exStamp);
        }

        // 4. aapt package
        Path apk = work.resolve("resources.ap_");
        List<Path> resDirs = new ArrayList<>();
        // The app's res comes first, then the libraries in class path order. aapt lets the
        // leftmost -S directory win, so app resources override library ones.
        if (Files.isDirectory(appRes)) resDirs.add(appRes);
        // A library without a res folder adds no -S directory.
        for (Lib l : libs) if (Files.isDirectory(libRes.resolve(l.name))) resDirs.add(libRes.resolve(l.name));
        Path assets = work.resolve("assets");
        List<Path> stampInputs = new ArrayList<>(List.of(manifest, extra));
        stampInputs.addAll(filesUnder(appRes));
        stampInputs.addAll(filesUnder(appAssets));
        // Appending resStamp makes any AAR change rerun aapt as well. Because filesUnder lists
        // every file, adding or deleting an app resource or asset also changes the stamp.
        String pkgStamp = stamp(stampInputs) + resStamp;
        if (!Files.exists(apk) || !Files.isDirectory(genDir) || !pkgStamp.equals(readStamp(work.resolve("aapt.stamp")))) {
            // assets: app first, then libraries (first one wins)
            deleteTree(assets);
            // Copying never overwrites, so for a shared relative path the app's asset wins, then
            // the earliest library's.
            copyTreeNoOverwrite(appAssets, assets);
            for (Lib l : libs) copyTreeNoOverwrite(l.dir.resolve("assets"), assets);
            String appPkg = manifestPackage(manifest);
            // Wiped so that R.java files of packages no longer present disappear.
            deleteTree(genDir);
            Files.createDirectories(genDir);
            // -m places R.java under package folders in genDir. The second -I adds the framework
            // resources that the Debian apk lacks.
            List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                    "-M", manifest.toString(), "-I", frameworkRes.toString(), "-I", extra.toString(),
                    "-J", genDir.toString(), "-F", apk.toString()));
            for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
            // -A is passed only when at least one asset file was copied.
            if (Files.isDirectory(assets) && filesUnder(assets).size() > 0) { cmd.add("-A"); cmd.add(assets.toString()); }
            // Writes R.txt into the work folder, where writeLibraryRClasses reads it.
            cmd.add("--output-text-symbols"); cmd.add(work.toString());
            // Arguments are joined by single spaces without quoting, so paths with spaces do not
            // survive as one argument if the file is rerun by hand.
            Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
            run(cmd, work.resolve("aapt.log"));
            // R classes of the libraries, as the Android Gradle plugin makes them: each library's R.txt
            // names its fields, the app's symbol table (target/android/R.txt) gives the final values
            int[] n = writeLibraryRClasses(work.resolve("R.txt"), libs, appPkg, genDir);
            // Written only after aapt and the R classes succeed. A failing run exits inside run(),
            // so the next build retries.
            Files.writeString(work.resolve("aapt.stamp"), pkgStamp);
            log("aapt: " + resDirs.size() + " res dirs; R.java for " + appPkg + " and " + n[0] + " library packages"
                    + (n[1] > 0 ? " (" + n[1] + " symbols of the libraries' R.txt are not in the app's table, left out)" : ""));
        }

        // 5. test_config.properties for Robolectric
        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        // Rewritten on every run without a stamp, using the absolute manifest and apk paths.
        Files.writeString(cfg, "android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=" + manifestPackage(manifest) + "\n");

        // 6. the build's sources
        syncSources(List.of(base.resolve("src/main/java"), base.resolve("stubs/android")), base.resolve("build-excludes.txt"),
                target.resolve("app-src"));
    }

    /**
     * Mirrors the source folders into out, applying the exclude list. It copies only changed files
     * and deletes any output file no longer wanted.
     */
    static void syncSources(List<Path> srcs, Path excludesFile, Path out) throws IOException {
        Set<String> excludes = new HashSet<>();
        if (Files.exists(excludesFile))
            for (String l : Files.readAllLines(excludesFile)) {
                l = l.strip();
                // Blank lines and lines starting with # are ignored. A trailing '/' is dropped, so
                // "com/x/ui/" matches the folder "com/x/ui".
                if (!l.isEmpty() && !l.startsWith("#")) excludes.add(l.endsWith("/") ? l.substring(0, l.length() - 1) : l);
            }
        Set<Path> wanted = new HashSet<>();
        for (Path src : srcs) for (Path f : filesUnder(src)) {
            // Forward slashes make the exclude entries match on Windows too.
            String rel = src.relativize(f).toString().replace('\\', '/');
            boolean skip = false;
            // Tests the path and each ancestor folder. "com/x/ui/A.java" checks "com/x/ui/A.java",
            // then "com/x/ui", "com/x" and "com"; any hit skips the file.
            for (String r = rel; r != null && !skip; r = r.contains("/") ? r.substring(0, r.lastIndexOf('/')) : null)
                skip = excludes.contains(r);
            if (skip) continue;
            // Both sources map into the same tree. A file present in both ends as the copy from
            // the later source in srcs.
            Path to = out.resolve(src.relativize(f));
            wanted.add(to);
            // Equal size and modification time count as unchanged. COPY_ATTRIBUTES keeps the
            // source's time on the copy so that this test holds next run.
            if (Files.exists(to) && Files.getLastModifiedTime(to).equals(Files.getLastModifiedTime(f))
                    && Files.size(to) == Files.size(f)) continue;
            Files.createDirectories(to.getParent());
            Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
        }
        // Removes files that were newly excluded or deleted from the sources; empty folders are
        // left in place.
        for (Path f : filesUnder(out)) if (!wanted.contains(f)) Files.delete(f);
        log("sources: " + wanted.size() + " files in " + out + " (" + excludes.size() + " excluded paths)");
    }

    // ---------------------------------------------------------------- AARs
    static class Lib { Path aar, dir; String name, pkg; }

    static Lib unpackAar(Path aar, Path into) throws IOException {
        Lib l = new Lib();
        l.aar = aar;
        // "core-1.9.0.aar" becomes "core-1.9.0"; only the file name counts, not its folder.
        l.name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        l.dir = into.resolve(l.name);
        Path st = l.dir.resolve(".stamp");
        String s = stamp(List.of(aar));
        // Re-extracts only when the AAR's size or time changed. The stamp is written after
        // extraction, so an interrupted extraction is redone.
        if (!s.equals(readStamp(st))) {
            deleteTree(l.dir);
            Files.createDirectories(l.dir);
            try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(aar)))) {
                for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // Only these entries are kept; anything else in the AAR is ignored. As a
                    // result libs/ holds only jars.
                    if (n.equals("classes.jar") || n.equals("AndroidManifest.xml") || n.equals("R.txt")
                            || (n.startsWith("libs/") && n.endsWith(".jar")) || n.startsWith("res/") || n.startsWith("assets/")) {
                        Path out = l.dir.resolve(n);
                        Files.createDirectories(out.getParent());
                        Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
            Files.writeString(st, s);
        }
        Path m = l.dir.resolve("AndroidManifest.xml");
        // Read even when extraction was skipped, so pkg is always filled from the current
        // manifest.
        if (Files.exists(m)) l.pkg = manifestPackage(m);
        return l;
    }

    /** Unzips classes.jar (+ libs/*.jar) of the AARs into a class output folder; remembers what it wrote so
     *  that a later run with another AAR set first removes it. META-INF/services files are concatenated. */
    static void mergeClasses(List<Path> aars, Path work, Path outDir, String tag) throws IOException {
        Path st = work.resolve("classes-" + tag + ".stamp");
        Path list = work.resolve("classes-" + tag + ".files");
        String s = stamp(aars);
        // Skipped only if the AAR set is unchanged and the output folder still exists.
        if (s.equals(readStamp(st)) && Files.isDirectory(outDir)) return;
        if (Files.exists(list))
            for (String f : Files.readAllLines(list)) Files.deleteIfExists(outDir.resolve(f));
        Files.createDirectories(outDir);
        Set<String> written = new TreeSet<>();
        Map<String, StringBuilder> services = new TreeMap<>();
        for (Path aar : aars) {
            Path dir = work.resolve("aar").resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            // classes.jar goes first, then the libs jars in name order. This fixes which copy wins
            // for duplicate entries.
            if (Files.isDirectory(dir.resolve("libs"))) try (Stream<Path> w = Files.list(dir.resolve("libs"))) { w.sorted().forEach(jars::add); }
            for (Path jar : jars)
                try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
                    for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                        String n = e.getName();
                        // Every jar's MANIFEST.MF and any module-info.class, including versioned
                        // ones, are left out of the merged folder.
                        if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")) continue;
                        if (n.startsWith("META-INF/services/")) {
                            // Each jar's services file is appended with a newline after it, so
                            // lines from different jars never run together.
                            services.computeIfAbsent(n, k -> new StringBuilder()).append(new String(z.readAllBytes(), StandardCharsets.UTF_8)).append('\n');
                            continue;
                        }
                        // Set.add returns false for a name already written, so the first jar, in
                        // AAR list order, keeps its class.
                        if (!written.add(n)) continue; // first AAR wins
                        Path out = outDir.resolve(n);
                        Files.createDirectories(out.getParent());
                        Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
        }
        for (Map.Entry<String, StringBuilder> e : services.entrySet()) {
            Path out = outDir.resolve(e.getKey());
            Files.createDirectories(out.getParent());
            Files.writeString(out, e.getValue());
            // Recorded so that the next run deletes merged services files too.
            written.add(e.getKey());
        }
        // TreeSet keeps the list sorted and free of duplicates.
        Files.write(list, written);
        Files.writeString(st, s);
        log("unpacked classes of " + aars.size() + " AARs into " + base(outDir));
    }

    // ------------------------------------------------------- library R classes
    /** Writes R.java for every library package from its own R.txt, with the values of the app's R.txt. */
    static int[] writeLibraryRClasses(Path appRTxt, List<Lib> libs, String appPkg, Path genDir) throws IOException {
        Map<String, String> values = new HashMap<>(); // "type name" -> "int x 0x7f..." line
        for (String line : Files.readAllLines(appRTxt)) {
            // An R.txt line is "kind type name value". The limit of 4 keeps a styleable array
            // value such as "{ 0x7f010001, 0x7f010002 }" whole despite its spaces. Lines with
            // fewer fields are ignored.
            String[] p = line.split(" ", 4);
            if (p.length == 4) values.put(p[1] + " " + p[2], line);
        }
        // Keyed by package, so libraries that share a package merge their symbols into one R.java.
        Map<String, Set<String>> byPkg = new LinkedHashMap<>(); // package -> "type name" keys
        for (Lib l : libs) {
            // The app's own package already got its R.java from aapt.
            if (l.pkg == null || l.pkg.equals(appPkg)) continue;
            Path rtxt = l.dir.resolve("R.txt");
            if (!Files.exists(rtxt)) continue;
            Set<String> keys = byPkg.computeIfAbsent(l.pkg, k -> new LinkedHashSet<>());
            for (String line : Files.readAllLines(rtxt)) {
                String[] p = line.split(" ", 4);
                if (p.length == 4) keys.add(p[1] + " " + p[2]);
            }
        }
        int missing = 0, written = 0;
        for (Map.Entry<String, Set<String>> e : byPkg.entrySet()) {
            // A library whose R.txt yields no keys gets no file and is not counted.
            if (e.getValue().isEmpty()) continue;
            written++;
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String key : e.getValue()) {
                String line = values.get(key);
                // Symbols that aapt did not produce for the app are counted and left out instead
                // of given a made-up value.
                if (line == null) { missing++; continue; }
                String[] p = line.split(" ", 4); // kind type name value
                // The kind and the value come from the app's line. An array value is re-braced
                // without inner padding: "{ 0x7f040001, 0x7f040002 }" becomes "{0x7f040001,
                // 0x7f040002}".
                String value = p[0].equals("int[]") ? "{" + p[3].replaceAll("[{}]", "").trim() + "}" : p[3];
                // TreeMap orders the nested classes by type name, while fields keep the library
                // R.txt order.
                types.computeIfAbsent(p[1], t -> new StringBuilder())
                        .append("    public static final ").append(p[0]).append(' ').append(p[2]).append(" = ").append(value).append(";\n");
            }
            StringBuilder java = new StringBuilder("/* generated by tools/AndroidPrep.java from the library's R.txt and the app's symbols */\n");
            java.append("package ").append(e.getKey()).append(";\n\npublic final class R {\n  private R() {}\n");
            for (Map.Entry<String, StringBuilder> t : types.entrySet())
                java.append("  public static final class ").append(t.getKey()).append(" {\n    private ").append(t.getKey())
                        .append("() {}\n").append(t.getValue()).append("  }\n");
            java.append("}\n");
            Path out = genDir.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, java);
        }
        return new int[]{written, missing};
    }

    // ------------------------------------------------------- resource rewrites
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    /**
     * Matches both the self-closing form and an empty open/close pair.
     */
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    /**
     * Accepts an optional minus sign and "%" or "%p"; for example, "<dimen name=\"w\">30%</dimen>"
     * matches.
     */
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>");
    /**
     * Covers both attribute orders, but only self-closing attrs.
     */
    static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("<attr\\s+(?:format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"|name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\")\\s*/>");

    /**
     * Makes two passes. The first collects the macros of every library into one map, where a later
     * definition of the same name replaces an earlier one. The second writes each library's res
     * tree under outRoot/<name>.
     */
    static void rewriteResources(List<Lib> libs, Path outRoot) throws IOException {
        Map<String, String> macros = new HashMap<>();
        for (Lib l : libs)
            for (Path f : filesUnder(l.dir.resolve("res")))
                if (f.getParent().getFileName().toString().startsWith("values") && f.toString().endsWith(".xml")) {
                    Matcher m = MACRO.matcher(Files.readString(f));
                    while (m.find()) macros.put(m.group(1), m.group(2).trim());
                }
        int files = 0;
        for (Lib l : libs) {
            Path res = l.dir.resolve("res");
            for (Path f : filesUnder(res)) {
                Path out = outRoot.resolve(l.name).resolve(res.relativize(f).toString());
                Files.createDirectories(out.getParent());
                // Files other than XML are copied unchanged.
                if (!f.toString().endsWith(".xml")) { Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING); continue; }
                String s = Files.readString(f), orig = s;
                boolean values = f.getParent().getFileName().toString().startsWith("values");
                s = MACRO.matcher(s).replaceAll("");
                // Up to five rounds resolve macros that refer to macros. If a is "@macro/b" and b
                // is "@string/x", round one yields "@macro/b" and round two "@string/x". An
                // unknown macro keeps its text, so the loop then just runs out its rounds.
                for (int i = 0; i < 5 && s.contains("@macro/"); i++)
                    s = MACRO_REF.matcher(s).replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
                if (values) {
                    s = ID_TAG.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
                    s = FRACTION_DIMEN.matcher(s).replaceAll("<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
                    s = ANDROID_ATTR_FORMAT.matcher(s).replaceAll(r -> "<attr name=\"" + (r.group(1) != null ? r.group(1) : r.group(2)) + "\"/>");
                } else {
                    // Outside values XML, a reference becomes a declaration, so an id first met by
                    // reference still gets created.
                    s = s.replace("\"@id/", "\"@+id/");
                }
                // Counts only the files that changed, but every file is written.
                if (!s.equals(orig)) files++;
                Files.writeString(out, s);
            }
        }
        log("rewrote " + files + " library resource files for aapt v1 (" + macros.size() + " macros)");
    }

    // ------------------------------------------------------ framework-extra.apk
    static void buildFrameworkExtra(String aapt, Path frameworkRes, Path androidAll, Path dir, Path outApk) throws Exception {
        // what Debian's framework-res.apk has (all entries, public or private)
        Set<String> have = new HashSet<>();
        // Standard error is merged into the output. The loop reads all of it before waitFor, so
        // the process cannot block on a full pipe.
        Process p = new ProcessBuilder(aapt, "dump", "resources", frameworkRes.toString()).redirectErrorStream(true).start();
        // Accepts "^attr" as well as "attr-private" type names, so private entries also count as
        // present. For styles, '.' becomes '_' to match the android.R field names.
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]{8} android:\\^?([a-z]+)(?:-private)?/([^:]+):");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = spec.matcher(line);
                if (m.find()) have.add(m.group(1) + "/" + m.group(2).replace('.', '_'));
            }
        }
        p.waitFor();
        // the public resources of android-all (android.R)
        Map<String, String> knownFormat = Map.of("lStar", "float");
        StringBuilder pub = new StringBuilder("<resources>\n"), val = new StringBuilder("<resources>\n");
        int n = 0;
        // A null parent makes android.R load only from the android-all jar, not from this
        // program's class path.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            for (String type : List.of("attr", "id", "style", "string", "dimen", "color", "array", "drawable", "integer", "bool", "fraction")) {
                Class<?> c;
                // A type absent from android-all is skipped.
                try { c = Class.forName("android.R$" + type, true, cl); } catch (ClassNotFoundException e) { continue; }
                // ids of a type share its type byte (0x01TTxxxx); skip the few staged ones (e.g. 0x01b7xxxx)
                Map<Integer, Integer> typeBytes = new HashMap<>();
                for (Field f : c.getFields())
                    if (f.getType() == int.class) typeBytes.merge((f.getInt(null) >> 16) & 0xff, 1, Integer::sum);
                if (typeBytes.isEmpty()) continue;
                // Takes the most common type byte. With 500 fields on 0x05 and 3 on 0xb7, 0x05 is
                // chosen, and the 3 are skipped below.
                int typeByte = Collections.max(typeBytes.entrySet(), Map.Entry.comparingByValue()).getKey();
                for (Field f : c.getFields()) {
                    if (f.getType() != int.class || !Modifier.isStatic(f.getModifiers())) continue;
                    // Style fields use '_' where the resource name has '.', so Theme_Material is
                    // declared as Theme.Material. The have check uses the field name, matching how
                    // have was built.
                    String name = type.equals("style") ? f.getName().replace('_', '.') : f.getName();
                    if (have.contains(type + "/" + f.getName())) continue;
                    int id = f.getInt(null);
                    if (((id >> 16) & 0xff) != typeByte) continue;
                    // The public entry pins the name to android-all's id. The value added below is
                    // a placeholder that gives aapt something to declare.
                    pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, id));
                    switch (type) {
                        case "attr" -> val.append("  <attr name=\"").append(name).append("\" format=\"")
                                .append(knownFormat.getOrDefault(name, "reference|string|integer|boolean|color|float|dimension|fraction")).append("\"/>\n");
                        case "id" -> val.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
                        case "style" -> val.append("  <style name=\"").append(name).append("\"/>\n");
                        case "string" -> val.append("  <string name=\"").append(name).append("\"></string>\n");
                        case "dimen" -> val.append("  <dimen name=\"").append(name).append("\">0dp</dimen>\n");
                        case "color" -> val.append("  <color name=\"").append(name).append("\">#ff000000</color>\n");
                        case "array" -> val.append("  <array name=\"").append(name).append("\"/>\n");
                        case "drawable" -> val.append("  <drawable name=\"").append(name).append("\">#00000000</drawable>\n");
                        case "integer" -> val.append("  <integer name=\"").append(name).append("\">0</integer>\n");
                        case "bool" -> val.append("  <bool name=\"").append(name).append("\">false</bool>\n");
                        case "fraction" -> val.append("  <item type=\"fraction\" name=\"").append(name).append("\" format=\"fraction\">0%</item>\n");
                    }
                    n++;
                }
            }
        }
        pub.append("</resources>\n");
        val.append("</resources>\n");
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("res/values/public.xml"), pub);
        Files.writeString(dir.resolve("res/values/values.xml"), val);
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        // The -x option builds these as extending resources instead of application resources. The
        // result is linked against Debian's apk and is later used only with -I.
        run(List.of(aapt, "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(), "-S", dir.resolve("res").toString(),
                "-I", frameworkRes.toString(), "-F", outApk.toString()), dir.resolve("aapt.log"));
        log("framework-extra.apk: " + n + " public resources of " + androidAll.getFileName() + " missing from " + frameworkRes.getFileName());
    }

    // ---------------------------------------------------------------- helpers
    static String manifestPackage(Path manifest) throws IOException {
        // Takes the first package="..." in the text and returns null when there is none.
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static void run(List<String> cmd, Path logFile) throws Exception {
        // All output goes to the log file; the console gets only the lines filtered below.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(logFile.toFile()).start();
        int rc = p.waitFor();
        // aapt prints thousands of harmless "ResourceType W ..." lines when two packages share id 0x01
        List<String> lines = Files.readAllLines(logFile).stream()
                .filter(l -> !l.contains("ResourceType W") && !l.contains("Package not found for resource #01") && !l.isBlank())
                .collect(Collectors.toList());
        // On failure, die ends the JVM, so the caller's next steps and stamp writes never run.
        if (rc != 0) {
            lines.forEach(l -> System.err.println("[aapt] " + l));
            die(cmd.get(0) + " " + cmd.get(1) + " failed (exit " + rc + "), full log: " + logFile);
        }
        // Even on success, lines containing "error" are echoed.
        lines.stream().filter(l -> l.contains("error")).forEach(l -> System.err.println("[aapt] " + l));
    }

    static List<Path> readList(Path f) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.exists(f)) return out;
        // The list is one line split on the platform path separator (':' on Unix, ';' on Windows).
        // A missing file gives an empty list.
        for (String s : Files.readString(f).trim().split(File.pathSeparator))
            if (!s.isBlank()) out.add(Paths.get(s.trim()));
        return out;
    }

    static List<Path> filesUnder(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return new ArrayList<>();
        // Returns an empty list for a missing folder. Sorting keeps stamps and copy order the same
        // between runs.
        try (Stream<Path> w = Files.walk(dir)) { return w.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
    }

    static String stamp(List<Path> files) throws IOException {
        StringBuilder sb = new StringBuilder(VERSION);
        for (Path f : files) {
            // A missing file adds only its path, so creating it later changes the stamp.
            sb.append('|').append(f);
            if (Files.exists(f)) {
                BasicFileAttributes a = Files.readAttributes(f, BasicFileAttributes.class);
                sb.append(':').append(a.size()).append(':').append(a.lastModifiedTime().toMillis());
            }
        }
        // Hash plus length: "4|/a.aar:100:5" is 14 chars, giving "<hex>-14".
        return Integer.toHexString(sb.toString().hashCode()) + "-" + sb.length();
    }

    /**
     * The empty string never equals a stamp, because stamps always contain '-'; a missing file
     * therefore always means rerun.
     */
    static String readStamp(Path f) throws IOException { return Files.exists(f) ? Files.readString(f) : ""; }

    static void copyTreeNoOverwrite(Path from, Path to) throws IOException {
        for (Path f : filesUnder(from)) {
            Path out = to.resolve(from.relativize(f).toString());
            if (Files.exists(out)) continue;
            Files.createDirectories(out.getParent());
            Files.copy(f, out);
        }
    }

    /**
     * Reverse order lists children before their parent folder, so each folder is empty when it is
     * deleted.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> w = Files.walk(p)) {
            for (Path x : w.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }

    /**
     * Returns the last two names, such as "target/classes", for log lines.
     */
    static String base(Path p) { return p.getParent().getFileName() + "/" + p.getFileName(); }
    static void log(String s) { System.out.println("[android-prep] " + s); }
    static void die(String s) { System.err.println("[android-prep] ERROR: " + s); System.exit(1); }
}
