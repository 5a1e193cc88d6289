#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Unpacks the AARs that dependency:build-classpath listed: their classes go to target/aar-classes (for kotlinc) and into
   target/classes or target/test-classes (for javac and surefire).
2. Links the app's and the AARs' resources with Debian's aapt2 against framework-res.apk: R for com.teldanix.server and
   its extra packages, R2 for the ButterKnife modules, an R for each AAR package, and Robolectric's test_config.properties.
3. Copies src/main/java into target/staged-src, leaving out the files named in the staged list
   (build/not-yet-compiled.txt unless -Dstaged.list says otherwise).
"""
import os, re, shutil, subprocess, sys, zipfile

BASE = sys.argv[1]
FRAMEWORK = sys.argv[2]
T = sys.argv[3]
LIST = sys.argv[4]
APP_PACKAGE = "com.teldanix.server"
EXTRA_PACKAGES = ["com.teldanix.lib", "com.jk.libbase", "com.jk.modulelogin", "com.jk.personal", "com.netease.nim.uikit"]
R2_PACKAGES = ["com.jk.personal", "com.netease.nim.uikit"]
MAX_API = 29  # the API level of Debian's framework-res.apk


def run(*cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit("failed: %s\n%s%s" % (" ".join(cmd), r.stdout, r.stderr))


def read_paths(name):
    p = os.path.join(T, name)
    if not os.path.exists(p):
        return []
    return [x for x in open(p).read().strip().split(os.pathsep) if x.endswith(".aar")]


# What Gradle's jetifier would do for the AARs still built on the old support library (refresh-layout-kernel and its
# classic header):
# their references to android.support classes are pointed at the AndroidX classes that replace them.
JETIFY = [
    ("android/support/annotation/", "androidx/annotation/"),
    ("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"),
    ("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"),
    ("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"),
    ("android/support/v4/content/", "androidx/core/content/"),
    ("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
    ("android/support/v4/view/", "androidx/core/view/"),
    ("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"),
    ("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
]


def jetify(data):
    """Rewrites the UTF-8 constants of a class file (names, descriptors, signatures) by the JETIFY prefixes."""
    out = bytearray(data[:10])
    count = int.from_bytes(data[8:10], "big")
    i, index = 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while index < count:
        tag = data[i]
        if tag == 1:
            length = int.from_bytes(data[i + 1:i + 3], "big")
            text = data[i + 3:i + 3 + length]
            for old, new in JETIFY:
                text = text.replace(old.encode(), new.encode())
            out += bytes([1]) + len(text).to_bytes(2, "big") + text
            i += 3 + length
        else:
            out += data[i:i + 1 + sizes[tag]]
            i += 1 + sizes[tag]
        index += 2 if tag in (5, 6) else 1
    return bytes(out) + data[i:]


def unzip_into(jar, dest):
    """Extracts a jar into dest, appending META-INF/services files instead of replacing them."""
    with zipfile.ZipFile(jar) as z:
        for info in z.infolist():
            if info.is_dir():
                continue
            out = os.path.join(dest, info.filename)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            data = z.read(info)
            if info.filename.startswith("META-INF/services/") and os.path.exists(out):
                with open(out, "ab") as f:
                    f.write(b"\n" + data)
            elif info.filename.startswith("META-INF/"):
                if not os.path.exists(out):
                    open(out, "wb").write(data)
            else:
                if info.filename.endswith(".class") and not info.filename.startswith("android/support/") \
                        and b"android/support/" in data:
                    data = jetify(data)
                open(out, "wb").write(data)


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    dest = os.path.join(T, "aars", name)
    if not os.path.exists(os.path.join(dest, ".done")):
        shutil.rmtree(dest, ignore_errors=True)
        zipfile.ZipFile(aar).extractall(dest)
        open(os.path.join(dest, ".done"), "w").close()
    return dest


def jars_of(dest):
    jars = [os.path.join(dest, "classes.jar")] if os.path.exists(os.path.join(dest, "classes.jar")) else []
    libs = os.path.join(dest, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    return jars


def fixed_res(dest):
    """A copy of an AAR's res that the API-29 framework can link: no qualifiers above 29, android:lStar as an app attr."""
    src = os.path.join(dest, "res")
    out = os.path.join(dest, "res-fixed")
    if os.path.exists(out):
        return out
    for d in sorted(os.listdir(src)):
        m = re.search(r"-v(\d+)$", d)
        if m and int(m.group(1)) > MAX_API:
            continue
        for f in os.listdir(os.path.join(src, d)):
            os.makedirs(os.path.join(out, d), exist_ok=True)
            data = open(os.path.join(src, d, f), "rb").read()
            if f.endswith(".xml") and b"lStar" in data:
                text = data.decode("utf-8")
                text = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', text)
                text = text.replace('name="android:lStar"', 'name="android_lStar"')
                text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
                data = text.encode("utf-8")
            open(os.path.join(out, d, f), "wb").write(data)
    return out


def manifest_package(dest):
    m = re.search(r'package="([^"]+)"', open(os.path.join(dest, "AndroidManifest.xml")).read())
    return m.group(1) if m else None


def read_symbols(path):
    values, arrays = {}, {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) < 4:
            continue
        kind, typ, name, value = parts
        if kind == "int[]":
            arrays[name] = value.strip()
        else:
            values[(typ, name)] = value.strip()
    return values, arrays


def write_aar_r(package, rtxt, values, arrays, gen):
    classes = {}
    for line in open(rtxt):
        parts = line.split(None, 3)
        if len(parts) < 4:
            continue
        kind, typ, name, _ = parts
        if kind == "int[]":
            if name in arrays:
                classes.setdefault(typ, []).append("public static final int[] %s = %s;" % (name, arrays[name]))
        elif (typ, name) in values:
            classes.setdefault(typ, []).append("public static final int %s = %s;" % (name, values[(typ, name)]))
    path = os.path.join(gen, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        f.write("package %s;\n\npublic final class R {\n" % package)
        for typ, fields in sorted(classes.items()):
            f.write("  public static final class %s {\n    %s\n  }\n" % (typ, "\n    ".join(fields)))
        f.write("}\n")


def stage_sources():
    src = os.path.join(BASE, "src", "main", "java")
    out = os.path.join(T, "staged-src")
    listed = LIST
    skip = set()
    if os.path.exists(listed):
        skip = {l.strip() for l in open(listed) if l.strip() and not l.startswith("#")}
    shutil.rmtree(out, ignore_errors=True)
    for root, _, files in os.walk(src):
        for f in files:
            full = os.path.join(root, f)
            rel = os.path.relpath(full, BASE)
            if rel in skip:
                continue
            dest = os.path.join(out, os.path.relpath(full, src))
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copy(full, dest)


def main():
    main_aars = [unpack(a) for a in read_paths("aar-paths.txt")]
    main_names = {os.path.basename(d) for d in main_aars}
    test_aars = [unpack(a) for a in read_paths("aar-test-paths.txt") if os.path.basename(a)[:-4] not in main_names]

    aar_classes = os.path.join(T, "aar-classes")
    done = os.path.join(aar_classes, ".done")
    names = "\n".join(["jetified"] + sorted(main_names))
    if not os.path.exists(done) or open(done).read() != names:
        shutil.rmtree(aar_classes, ignore_errors=True)
        os.makedirs(aar_classes)
        for d in main_aars:
            for j in jars_of(d):
                unzip_into(j, aar_classes)
        open(done, "w").write(names)
    shutil.copytree(aar_classes, os.path.join(T, "classes"), dirs_exist_ok=True,
                    ignore=shutil.ignore_patterns(".done", "module-info.class"))
    for d in test_aars:
        for j in jars_of(d):
            unzip_into(j, os.path.join(T, "test-classes"))

    # resources
    compiled = os.path.join(T, "aapt")
    os.makedirs(compiled, exist_ok=True)
    overlays = []
    for d in main_aars:
        if os.path.isdir(os.path.join(d, "res")) and os.listdir(os.path.join(d, "res")):
            z = os.path.join(compiled, os.path.basename(d) + ".zip")
            if not os.path.exists(z):
                run("aapt2", "compile", "--dir", fixed_res(d), "-o", z)
            overlays.append(z)
    app_zip = os.path.join(compiled, "app.zip")
    run("aapt2", "compile", "--dir", os.path.join(BASE, "src", "main", "res"), "-o", app_zip)
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt2", "link", "-I", FRAMEWORK, "--auto-add-overlay", "--manifest",
           os.path.join(BASE, "src", "main", "AndroidManifest.xml"), "--java", gen,
           "-o", os.path.join(T, "resources.ap_"), "--output-text-symbols", os.path.join(T, "R.txt"),
           "--extra-packages", ":".join(EXTRA_PACKAGES)]
    assets = os.path.join(BASE, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    for z in overlays + [app_zip]:
        cmd += ["-R", z]
    run(*cmd)
    for package in R2_PACKAGES:
        pdir = os.path.join(gen, *package.split("."))
        text = open(os.path.join(pdir, "R.java")).read()
        open(os.path.join(pdir, "R2.java"), "w").write(text.replace("public final class R {", "public final class R2 {"))
    values, arrays = read_symbols(os.path.join(T, "R.txt"))
    done = set([APP_PACKAGE] + EXTRA_PACKAGES)
    for d in main_aars:
        rtxt = os.path.join(d, "R.txt")
        package = manifest_package(d)
        if package and package not in done and os.path.exists(rtxt) and os.path.getsize(rtxt):
            write_aar_r(package, rtxt, values, arrays, gen)
            done.add(package)

    config = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(BASE, "src", "main", "AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(T, "resources.ap_"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)

    stage_sources()


if __name__ == "__main__":
    main()
