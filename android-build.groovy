// Runs inside Maven (gmavenplus-plugin, phase generate-sources). Bound variables: project, session, log.
// 1. unpacks every resolved .aar (any scope, transitive too) and swaps the artifact for its classes.jar,
//    so javac, kotlinc and surefire see AAR classes on their normal classpaths;
// 2. runs aapt v1 over app res + every AAR's res -> R.java (app + each library package) and resources.ap_;
// 3. writes com/android/tools/test_config.properties for Robolectric (binary resources mode);
// 4. copies src/main/java less the pom's lists build.stays.out and build.not.yet into target/java and
//    makes it (with stubs/ and the R classes) the only main source root: kotlinc has no file filter.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

File target = new File(project.build.directory)
File aarRoot = new File(target, 'aar')
File rDir = new File(target, 'generated-sources/r')
File apk = new File(target, 'resources.ap_')
File manifest = new File(project.basedir, 'src/main/AndroidManifest.xml')
File appRes = new File(project.basedir, 'src/main/res')
File appAssets = new File(project.basedir, 'src/main/assets')
String aapt = project.properties['aapt'] ?: 'aapt'
String frameworkRes = project.properties['android.framework.res']
int maxApi = 29 // Debian's aapt/framework-res are Android 10: drop resource folders for newer APIs

def pkgOf = { File m -> def x = (m.getText('UTF-8') =~ /package="([^"]+)"/); x.find() ? x.group(1) : null }

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.language = 'java'

def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            File out = new File(dest, e.name)
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            out.withOutputStream { os -> zf.getInputStream(e).withCloseable { is -> os << is } }
        }
    }
}

// Debian's aapt is aapt v1 with an Android 10 (API 29) framework: rewrite what newer AARs (built by aapt2) use
def patchRes = { File res ->
    res.eachDir { d ->                                   // values-v31, drawable-v33, ...: unknown to API 29
        def m = d.name =~ /-v(\d+)$/
        if (m.find() && (m.group(1) as int) > maxApi) d.deleteDir()
    }
    Map<String, String> macros = [:]                     // aapt2 <macro>: inline its value where referenced
    res.eachFileRecurse { f ->
        if (f.parentFile.name.startsWith('values') && f.name.endsWith('.xml'))
            (f.getText('UTF-8') =~ /(?s)<macro name="([^"]+)">(.*?)<\/macro>/).each { all, n, v -> macros[n] = v.trim() }
    }
    res.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml')) return
        String t = f.getText('UTF-8'), n = t
        n = n.replaceAll(/(?s)\s*<macro name="[^"]+">.*?<\/macro>/, '')
        for (int i = 0; i < 5 && n.contains('@macro/'); i++)
            n = n.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, name -> macros[name] ?: all }
        n = n.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')          // aapt2 shorthand
        n = n.replaceAll(/<attr format="[^"]*" name="(android:[^"]+)"/, '<attr name="$1"')    // format on android: attr
        n = n.replaceAll(/<attr name="(android:[^"]+)" format="[^"]*"/, '<attr name="$1"')
        n = n.replaceAll(/<dimen name="([^"]+)">([0-9.]+%)<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
        n = n.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>') // API 31 attr
        if (!f.parentFile.name.startsWith('values'))                                          // forward @id refs
            n = n.replaceAll(/="@id\//, '="@+id/')
        if (n != t) f.setText(n, 'UTF-8')
    }
}

List<File> resDirs = []
Map<String, List<File>> libRTxt = [:]   // library package -> its R.txt (the symbols its code references)
List extraArtifacts = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    File dir = new File(aarRoot, "${a.groupId}/${a.artifactId}-${a.baseVersion}")
    File stamp = new File(dir, '.unpacked')
    if (!stamp.exists() || stamp.text != a.file.path) {
        dir.deleteDir(); unzip(a.file, dir)
        File res = new File(dir, 'res')
        if (res.isDirectory()) patchRes(res)
        stamp.text = a.file.path
    }
    File classes = new File(dir, 'classes.jar')
    if (classes.isFile()) {          // Kotlin-multiplatform root AARs are empty shells without classes.jar
        a.file = classes
        a.artifactHandler = jarHandler
    }
    File res = new File(dir, 'res')
    if (res.isDirectory() && res.list().length > 0) resDirs << res
    File rTxt = new File(dir, 'R.txt')
    if (rTxt.isFile() && rTxt.length() > 0) libRTxt.computeIfAbsent(pkgOf(new File(dir, 'AndroidManifest.xml'))) { [] } << rTxt
    // jars bundled inside the AAR (e.g. emoji2's libs/repackaged.jar) become extra classpath artifacts
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { j ->
        def extra = new DefaultArtifact(a.groupId, "${a.artifactId}-libs-${j.name - '.jar'}", a.version, a.scope, 'jar', null, jarHandler)
        extra.file = j
        extraArtifacts << extra
    }
}
// Maven rebuilds project.artifacts from the resolved set before every mojo: add the extra jars there
if (extraArtifacts) project.resolvedArtifacts = new LinkedHashSet(project.@resolvedArtifacts) + extraArtifacts

// aapt: app res first (highest priority), then libraries in Maven's resolution order
List<String> cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch',
                    '-M', manifest.path, '-I', frameworkRes, '-S', appRes.path]
resDirs.each { cmd += ['-S', it.path] }
if (appAssets.isDirectory()) cmd += ['-A', appAssets.path]
String appPkg = pkgOf(manifest)
rDir.deleteDir(); rDir.mkdirs()
cmd += ['-J', rDir.path, '-F', apk.path, '--output-text-symbols', target.path]
log.info("aapt: app + ${resDirs.size()} library res dirs")
def proc = cmd.execute()
def out = new StringBuilder(), err = new StringBuilder()
proc.waitForProcessOutput(out, err)
if (proc.exitValue() != 0) {
    throw new RuntimeException("aapt failed (${proc.exitValue()}):\n${err}\n${out}\ncommand: ${cmd.join(' ')}")
}

// One R class per library package, with the fields listed in the AAR's R.txt and the final ids from the app's R.txt
// (what AGP does; aapt's --extra-packages would copy the full app R into every package: ~70 MB of Java here).
Map<String, String[]> finalIds = [:]
new File(target, 'R.txt').eachLine { l -> def f = l.split(' ', 4); finalIds[f[1] + ' ' + f[2]] = f }
int missing = 0
libRTxt.each { pkg, files ->
    if (pkg == appPkg) return
    Map<String, Set<String>> byType = new TreeMap()
    files.each { rt -> rt.eachLine { l ->
        def s = l.split(' ', 4)
        if (s.length < 3) return
        def f = finalIds[s[1] + ' ' + s[2]]
        if (f == null) { missing++; f = s[0] == 'int[]' ? ['int[]', s[1], s[2], '{ }'] as String[] : ['int', s[1], s[2], '0'] as String[] }
        byType.computeIfAbsent(f[1]) { new TreeSet() } << "public static final ${f[0]} ${f[2]} = ${f[3]};".toString()
    } }
    File rJava = new File(rDir, pkg.replace('.', '/') + '/R.java')
    rJava.parentFile.mkdirs()
    rJava.text = "package ${pkg};\n\npublic final class R {\n" + byType.collect { t, ds ->
        "  public static final class ${t} {\n    " + ds.join('\n    ') + '\n  }\n' }.join('') + '}\n'
}
if (missing) log.warn("${missing} library R.txt symbols have no resource after aapt (e.g. only in dropped -v30+ folders): set to 0")
// The files in the build: src/main/java less the listed paths (a folder stands for everything under it)
File javaSrc = new File(project.basedir, 'src/main/java')
File buildSrc = new File(target, 'java')
List<String> outOfBuild = ['build.stays.out', 'build.not.yet'].collectMany { k ->
    (project.properties[k] ?: '').readLines()*.trim().findAll { it } }
def stale = outOfBuild.findAll { !new File(javaSrc, it).exists() }
if (stale) throw new RuntimeException("pom lists paths that src/main/java lacks: ${stale}")
buildSrc.deleteDir()
javaSrc.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    String rel = javaSrc.toPath().relativize(f.toPath()).toString().replace(File.separator, '/')
    if (outOfBuild.any { rel == it || rel.startsWith(it + '/') }) return
    File copy = new File(buildSrc, rel)
    copy.parentFile.mkdirs()
    java.nio.file.Files.copy(f.toPath(), copy.toPath(), java.nio.file.StandardCopyOption.COPY_ATTRIBUTES)
}
project.compileSourceRoots.clear()
project.addCompileSourceRoot(buildSrc.path)
File stubs = new File(project.basedir, 'stubs')
if (stubs.isDirectory()) project.addCompileSourceRoot(stubs.path)
project.addCompileSourceRoot(rDir.path)

// Robolectric "build system API" config (read by RobolectricTestRunner from the test classpath)
File cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
def props = new Properties()
props['android_merged_manifest'] = manifest.absolutePath
props['android_resource_apk'] = apk.absolutePath
props['android_custom_package'] = appPkg
cfg.withWriter('UTF-8') { props.store(it, 'generated by android-build.groovy') }
