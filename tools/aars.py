#!/usr/bin/env python3
"""Build helper run by Maven (generate-sources): puts the classes of the aars that Maven copied into
target/aars onto the class path (target/classes, test-only aars into target/test-classes) and runs
aapt once over the app's res and every aar's res, which writes R for the app and each aar package
and the resources.ap_ that Robolectric loads."""
import glob, os, re, shutil, subprocess, sys, zipfile

base, target = sys.argv[1], sys.argv[2]
aars = os.path.join(target, "aars")
unpacked = os.path.join(aars, "unpacked")
framework = "/usr/share/android-framework-res/framework-res.apk"


def name_of(path):
    return os.path.basename(path)[:-len(".aar")]


def unpack(aar, classes):
    out = os.path.join(unpacked, name_of(aar))
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
    for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if not entry.startswith("META-INF/") and not entry.endswith("/"):
                        z.extract(entry, classes)
    manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
    package = re.search(r'package="([^"]+)"', manifest).group(1)
    return out, package


def dependencies(aar):
    """group.artifact names that this aar's pom depends on."""
    pom = aar[:-len(".aar")] + ".pom"
    if not os.path.isfile(pom):
        return set()
    text = open(pom, encoding="utf-8").read()
    found = set()
    for dep in re.findall(r"<dependency>(.*?)</dependency>", text, re.S):
        group = re.search(r"<groupId>\s*([^<\s]+)", dep)
        artifact = re.search(r"<artifactId>\s*([^<\s]+)", dep)
        if group and artifact:
            found.add(group.group(1) + "." + artifact.group(1))
    return found


def key(aar):
    return re.sub(r"-[^-]+$", "", name_of(aar))


main = sorted(glob.glob(os.path.join(aars, "main", "*.aar")))
main_names = {os.path.basename(a) for a in main}
test = [a for a in sorted(glob.glob(os.path.join(aars, "test", "*.aar"))) if os.path.basename(a) not in main_names]

libraries = {}
for aar in main:
    libraries[key(aar)] = (aar,) + unpack(aar, os.path.join(target, "classes"))
for aar in test:
    unpack(aar, os.path.join(target, "test-classes"))

# A library's res goes before the res of those it depends on: the first -S wins.
ordered, seen = [], set()


def visit(name):
    if name in seen or name not in libraries:
        return
    seen.add(name)
    for dep in dependencies(libraries[name][0]):
        visit(dep)
    ordered.append(name)


for name in sorted(libraries):
    visit(name)
ordered.reverse()

generated = os.path.join(target, "generated-sources", "r")
shutil.rmtree(generated, ignore_errors=True)
os.makedirs(generated)
command = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(base, "src", "main", "AndroidManifest.xml"), "-I", framework,
           "-S", os.path.join(base, "src", "main", "res")]
packages = []
for name in ordered:
    res = os.path.join(libraries[name][1], "res")
    if os.path.isdir(res):
        command += ["-S", res]
    package = libraries[name][2]
    if package not in packages:
        packages.append(package)
command += ["--extra-packages", ":".join(packages), "-J", generated, "-F", os.path.join(target, "resources.ap_")]
subprocess.check_call(command)
# The first commit's own Manifest.java stays; aapt's copy must not reach javac.
os.remove(os.path.join(generated, "com", "branelix", "gaoyongcuntao", "Manifest.java"))
