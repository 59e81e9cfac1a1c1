/*
 * Stand-in for the patch library's loader: applies each @Patch class of mod.info's javaPkgName as
 * inline ByteBuddy Advice, then calls the package's Main.main. It reads the classes from a folder.
 */
package me.zed_0xff.zombie_buddy;

import java.io.File;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.agent.ByteBuddyAgent;
import net.bytebuddy.asm.Advice;
import net.bytebuddy.dynamic.ClassFileLocator;
import net.bytebuddy.dynamic.DynamicType;
import net.bytebuddy.dynamic.loading.ClassReloadingStrategy;
import net.bytebuddy.jar.asm.AnnotationVisitor;
import net.bytebuddy.jar.asm.ClassReader;
import net.bytebuddy.jar.asm.ClassVisitor;
import net.bytebuddy.jar.asm.ClassWriter;
import net.bytebuddy.jar.asm.MethodVisitor;
import net.bytebuddy.jar.asm.Opcodes;
import net.bytebuddy.jar.asm.Type;
import net.bytebuddy.jar.asm.commons.ClassRemapper;
import net.bytebuddy.jar.asm.commons.SimpleRemapper;
import net.bytebuddy.pool.TypePool;

import static net.bytebuddy.matcher.ElementMatchers.named;

public class Loader {
    private static final String PATCH = "me/zed_0xff/zombie_buddy/Patch$", ADVICE = "net/bytebuddy/asm/Advice$";
    private static final Map<String, String> NAMES = Map.of(
        PATCH + "OnEnter", ADVICE + "OnMethodEnter", PATCH + "OnExit", ADVICE + "OnMethodExit",
        PATCH + "This", ADVICE + "This", PATCH + "Return", ADVICE + "Return");

    public static void load() throws Exception {
        Properties info = new Properties();
        try (Reader in = Files.newBufferedReader(Paths.get("mod.info"))) {
            info.load(in);
        }
        String pkg = info.getProperty("javaPkgName");
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        ByteBuddyAgent.install();
        // Several patches to one class go into one redefinition of it.
        Map<Class<?>, DynamicType.Builder<?>> targets = new HashMap<>();
        for (URL url : Collections.list(loader.getResources(pkg.replace('.', '/')))) {
            for (String file : new File(url.toURI()).list()) {
                if (!file.endsWith(".class")) continue;
                String name = pkg + "." + file.substring(0, file.length() - 6);
                Patch patch = Class.forName(name, false, loader).getAnnotation(Patch.class);
                if (patch == null) continue;
                Class<?> target = Class.forName(patch.className(), false, loader);
                DynamicType.Builder<?> builder = targets.computeIfAbsent(target, t -> new ByteBuddy().redefine(t));
                targets.put(target, builder.visit(advice(name, loader).on(named(patch.methodName()))));
            }
        }
        for (Map.Entry<Class<?>, DynamicType.Builder<?>> t : targets.entrySet()) {
            t.getValue().make().load(t.getKey().getClassLoader(), ClassReloadingStrategy.fromInstalledAgent());
        }
        Class.forName(pkg + ".Main", true, loader).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
    }

    /** The patch class read with its annotations turned into Advice's. */
    private static Advice advice(String name, ClassLoader loader) throws Exception {
        ClassWriter writer = new ClassWriter(0);
        try (InputStream in = loader.getResourceAsStream(name.replace('.', '/') + ".class")) {
            new ClassReader(in).accept(new SkipOn(new ClassRemapper(writer, new SimpleRemapper(NAMES))), 0);
        }
        ClassFileLocator locator = new ClassFileLocator.Compound(
            ClassFileLocator.Simple.of(name, writer.toByteArray()), ClassFileLocator.ForClassLoader.of(loader));
        return Advice.to(TypePool.Default.of(locator).describe(name).resolve(), locator);
    }

    /** Advice skips on a type, not a flag: skipOn = true becomes skipping on a non-default return. */
    private static class SkipOn extends ClassVisitor {
        SkipOn(ClassVisitor next) {
            super(Opcodes.ASM9, next);
        }

        @Override
        public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
            return new MethodVisitor(Opcodes.ASM9, super.visitMethod(access, name, desc, signature, exceptions)) {
                @Override
                public AnnotationVisitor visitAnnotation(String type, boolean visible) {
                    return new AnnotationVisitor(Opcodes.ASM9, super.visitAnnotation(type, visible)) {
                        @Override
                        public void visit(String key, Object value) {
                            if (!"skipOn".equals(key)) super.visit(key, value);
                            else if ((Boolean) value) super.visit(key, Type.getType(Advice.OnNonDefaultValue.class));
                        }
                    };
                }
            };
        }
    }
}
