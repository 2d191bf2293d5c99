#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (there is no Android Gradle plugin here).

1. Copies src/main/java to target/build-src, leaving out the files of the pom's exclude list.
2. Unpacks the libraries that maven-dependency-plugin copied to target/libs: the classes of each
   AAR and jar go to target/classes, each AAR's resources to target/aar-res (rewritten where
   Debian's aapt, of Android 10, does not read the newer syntax).
3. Runs aapt: R.java for the app and each library package, and the resource package Robolectric
   reads (target/resources.ap_, named in test_config.properties).
Usage: prepare.py <project dir> <exclude list>
"""
import os, re, shutil, subprocess, sys, zipfile

base = sys.argv[1]
excludes = set(" ".join(sys.argv[2:]).split())
target = os.path.join(base, "target")
src = os.path.join(base, "src", "main", "java")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"

# 1. sources less the excluded ones
out = os.path.join(target, "build-src")
shutil.rmtree(out, ignore_errors=True)
for root, _, files in os.walk(src):
    for f in files:
        rel = os.path.relpath(os.path.join(root, f), src)
        if rel not in excludes:
            os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(root, f), os.path.join(out, rel))

def unjar(data, dest):
    with zipfile.ZipFile(data) as z:
        for n in z.namelist():
            if n.endswith("/") or re.match(r"META-INF/.*\.(SF|RSA|DSA|EC)$", n) or n == "module-info.class":
                continue
            if n.startswith("META-INF/") and not n.endswith(".kotlin_module") and not n.startswith("META-INF/services/"):
                continue
            p = os.path.join(dest, n)
            os.makedirs(os.path.dirname(p), exist_ok=True)
            with open(p, "wb") as fh:
                fh.write(z.read(n))

def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', text)
    if 'name="android:lStar"' in text:
        text = text.replace('name="android:lStar"', 'name="android_lStar"')
        text = text.replace('<attr format="float" name="lStar"/>',
                            '<attr format="float" name="lStar"/><attr format="float" name="android_lStar"/>')
    return text

def unpack(libs, classes, res_root, stamp):
    """Unpacks every library of libs; returns the library packages that have resources."""
    packages, res_dirs = [], []
    # unpacked again whenever the set of libraries differs from the one the stamp names
    lib_names = "\n".join(sorted(os.listdir(libs)))
    fresh = not os.path.exists(stamp) or open(stamp).read() != lib_names
    for name in sorted(os.listdir(libs)):
        path = os.path.join(libs, name)
        if name.endswith(".jar"):
            if fresh:
                unjar(path, classes)
            continue
        with zipfile.ZipFile(path) as z:
            names = z.namelist()
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            if fresh:
                for n in names:
                    if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                        unjar(z.open(n), classes)
            # the old support library's classes are kept for material-calendarview, its resources not
            support = name.startswith(("com.android.support.", "android.arch."))
            if res_root is None or support or not any(n.startswith("res/") and not n.endswith("/") for n in names):
                continue
            pkg = re.search(r'package="([^"]+)"', manifest).group(1)
            dest = os.path.join(res_root, name[:-4])
            if fresh:
                for n in names:
                    if not n.startswith("res/") or n.endswith("/"):
                        continue
                    data = z.read(n)
                    kind = n.split("/")[1]
                    if kind.startswith("values") and n.endswith(".xml"):
                        data = fix_values(data.decode("utf-8")).encode("utf-8")
                    elif kind.startswith("layout") and n.endswith(".xml"):
                        data = data.replace(b'"@id/', b'"@+id/')
                    p = os.path.join(dest, n[4:])
                    os.makedirs(os.path.dirname(p), exist_ok=True)
                    with open(p, "wb") as fh:
                        fh.write(data)
            packages.append(pkg)
            res_dirs.append(dest)
    with open(stamp, "w") as fh:
        fh.write(lib_names)
    return packages, res_dirs

# 2. libraries
classes = os.path.join(target, "classes")
os.makedirs(classes, exist_ok=True)
packages, res_dirs = unpack(os.path.join(target, "libs"), classes, os.path.join(target, "aar-res"),
                            os.path.join(target, "libs.unpacked"))
test_classes = os.path.join(target, "test-classes")
os.makedirs(test_classes, exist_ok=True)
if os.path.isdir(os.path.join(target, "test-libs")):
    unpack(os.path.join(target, "test-libs"), test_classes, None, os.path.join(target, "test-libs.unpacked"))

# 3. aapt
r_dir = os.path.join(target, "generated-sources", "r")
shutil.rmtree(r_dir, ignore_errors=True)
os.makedirs(r_dir)
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest,
       "-S", os.path.join(base, "src", "main", "res")]
for d in res_dirs:
    cmd += ["-S", d]
cmd += ["-I", FRAMEWORK, "-J", r_dir, "-F", os.path.join(target, "resources.ap_"),
        "--extra-packages", ":".join(sorted(set(packages)))]
subprocess.run(cmd, check=True)

config = os.path.join(test_classes, "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as fh:
    fh.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.norvelio.meditationapp\n"
             % (os.path.join(target, "resources.ap_"), manifest))
