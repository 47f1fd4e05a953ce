#!/usr/bin/env python3
"""Android steps that Maven lacks: unpacks the AARs that Maven copied, puts their classes in one folder,
links the app's resources with the libraries' through Debian's aapt (R classes and the resource apk),
writes Robolectric's test_config.properties, and makes the kotlin-android-extensions plugin loadable by
the plain compiler (relocated com.intellij)."""
import glob, os, re, shutil, struct, subprocess, sys, zipfile

out = os.path.abspath(sys.argv[1])
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGES = ['com.torvifen.mc.core', 'com.torvifen.fidelity.neapolitan']
# Support-library names that the rxbinding appcompat jars still use (what Jetifier would rewrite).
JETIFY = [(b'android/support/v7/widget/', b'androidx/appcompat/widget/'),
          (b'android/support/annotation/', b'androidx/annotation/')]
KAE = [(b'org/jetbrains/kotlin/com/intellij/', b'com/intellij/'), (b'org.jetbrains.kotlin.com.intellij.', b'com.intellij.')]


def rewrite_class(data, pairs):
    """Rewrites the UTF-8 constants of a class file."""
    if data[:4] != b'\xca\xfe\xba\xbe':
        return data
    count = struct.unpack('>H', data[8:10])[0]
    res, i, n = [data[:10]], 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while n < count:
        tag = data[i]
        if tag == 1:
            ln = struct.unpack('>H', data[i + 1:i + 3])[0]
            s = data[i + 3:i + 3 + ln]
            for a, b in pairs:
                s = s.replace(a, b)
            res.append(bytes([1]) + struct.pack('>H', len(s)) + s)
            i += 3 + ln
        else:
            res.append(data[i:i + 1 + sizes[tag]])
            i += 1 + sizes[tag]
        n += 2 if tag in (5, 6) else 1
    res.append(data[i:])
    return b''.join(res)


def extract_classes(jar, dest, pairs=None, prefix=''):
    with zipfile.ZipFile(jar) as z:
        for e in z.infolist():
            if e.is_dir() or not e.filename.endswith(('.class', '.kotlin_module')):
                continue
            name = e.filename
            if name.endswith('.kotlin_module'):  # one per library, whatever the name it was given
                name = 'META-INF/%s-%s-%s' % (prefix, os.path.basename(jar), os.path.basename(name))
            path = os.path.join(dest, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            data = z.read(e)
            open(path, 'wb').write(rewrite_class(data, pairs) if pairs else data)


def fix_res(res):
    """aapt 1 rejects some XML written for aapt2."""
    for path in glob.glob(os.path.join(res, '**', '*.xml'), recursive=True):
        text = open(path, encoding='utf-8').read()
        new = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'(<attr name="android:[^"]*") format="[^"]*"', r'\1', new)
        new = re.sub(r'<attr format="[^"]*" name="(android:[^"]*)"', r'<attr name="\1"', new)
        new = new.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
        new = re.sub(r'<attr format="float" name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', new)
        new = new.replace('"?android:attr/lStar"', '"?attr/android_lStar"').replace('android:lStar=', 'android_lStar_unused=')
        if os.sep + 'layout' in path:
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)


def main():
    aar_dir, classes = os.path.join(out, 'aar'), os.path.join(out, 'aar-classes')
    stamp = os.path.join(out, 'aar.stamp')
    aars = sorted(glob.glob(os.path.join(out, 'aars', '*.aar')))
    inputs = aars + [os.path.join(root, 'build', 'android.py')]
    names = '\n'.join(os.path.basename(a) for a in aars)
    fresh = os.path.exists(stamp) and open(stamp).read() == names and all(os.path.getmtime(a) <= os.path.getmtime(stamp) for a in inputs)
    packages, res_dirs = [], []
    if not fresh:
        shutil.rmtree(aar_dir, ignore_errors=True)
        shutil.rmtree(classes, ignore_errors=True)
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(aar_dir, name)
        if not fresh:
            with zipfile.ZipFile(aar) as z:
                z.extractall(dest)
            pairs = JETIFY if 'rxbinding-appcompat' in name else None
            for jar in [os.path.join(dest, 'classes.jar')] + glob.glob(os.path.join(dest, 'libs', '*.jar')):
                if os.path.exists(jar):
                    extract_classes(jar, classes, pairs, name)
            if os.path.isdir(os.path.join(dest, 'res')):
                fix_res(os.path.join(dest, 'res'))
        if not os.path.exists(os.path.join(dest, 'AndroidManifest.xml')):
            continue
        manifest = open(os.path.join(dest, 'AndroidManifest.xml'), encoding='utf-8').read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        res = os.path.join(dest, 'res')
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
        if os.path.exists(os.path.join(dest, 'R.txt')) and os.path.getsize(os.path.join(dest, 'R.txt')) > 0:
            packages.append(package)
    os.makedirs(classes, exist_ok=True)

    kae = glob.glob(os.path.join(out, 'kae', 'kotlin-android-extensions-*.jar'))[0]
    relocated = os.path.join(out, 'kae', 'kae-relocated.jar')
    if not os.path.exists(relocated) or os.path.getmtime(relocated) < os.path.getmtime(kae):
        with zipfile.ZipFile(kae) as zin, zipfile.ZipFile(relocated, 'w', zipfile.ZIP_DEFLATED) as zout:
            for e in zin.infolist():
                data = zin.read(e)
                if e.filename.endswith('.class'):
                    data = rewrite_class(data, KAE)
                elif not e.is_dir():
                    for a, b in KAE:
                        data = data.replace(a, b)
                zout.writestr(e.filename, data)

    # aapt 1 knows no navigation/ folder: the graphs are linked as xml/ resources and R gets a navigation class.
    app_res = os.path.join(out, 'res-app')
    shutil.rmtree(app_res, ignore_errors=True)
    shutil.copytree(os.path.join(root, 'src', 'main', 'res'), app_res)
    graphs = []
    for nav in glob.glob(os.path.join(app_res, 'navigation*')):
        xml = os.path.join(app_res, 'xml' + os.path.basename(nav)[len('navigation'):])
        os.makedirs(xml, exist_ok=True)
        for f in os.listdir(nav):
            graphs.append(f[:-4])
            shutil.move(os.path.join(nav, f), os.path.join(xml, f))
        os.rmdir(nav)
    for path in glob.glob(os.path.join(app_res, '**', '*.xml'), recursive=True):
        text = open(path, encoding='utf-8').read()
        if '@navigation/' in text:
            open(path, 'w', encoding='utf-8').write(text.replace('@navigation/', '@xml/'))

    r_dir = os.path.join(out, 'generated-sources', 'r')
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    apk = os.path.join(out, 'resources.ap_')
    manifest = os.path.join(root, 'src', 'main', 'AndroidManifest.xml')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-S', app_res]
    for res in res_dirs:
        cmd += ['-S', res]
    cmd += ['-I', FRAMEWORK, '--extra-packages', ':'.join(sorted(set(packages)) + APP_PACKAGES), '-J', r_dir, '-F', apk]
    subprocess.run(cmd, check=True)
    for java in glob.glob(os.path.join(r_dir, '**', 'R.java'), recursive=True):
        text = open(java).read()
        xml = re.search(r'public static final class xml \{(.*?)\n    \}', text, re.S)
        if xml:
            fields = [l for l in xml.group(1).split('\n') if re.search(r' (%s)=' % '|'.join(graphs), l)]
            text = text.replace('public static final class xml {', 'public static final class navigation {%s\n    }\n    public static final class xml {' % '\n'.join([''] + fields), 1)
            open(java, 'w').write(text)
    open(stamp, 'w').write(names)

    assets = os.path.join(root, 'src', 'main', 'assets')
    if not os.path.isdir(assets):
        assets = os.path.join(out, 'assets')
        os.makedirs(assets, exist_ok=True)
    config = os.path.join(out, 'robolectric', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={manifest}\nandroid_merged_assets={assets}\n'
                f'android_resource_apk={apk}\nandroid_custom_package=com.torvifen.fidelity\n')


main()
