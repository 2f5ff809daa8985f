// Stand-in for NeoForge's mod loader (FML), not the real one: it loads the mods on the class path as the
// host would, on the real event bus library. Each mod comes from a META-INF/neoforge.mods.toml entry and
// the @Mod classes with that id; it gets its own mod bus, which takes only IModBusEvent events. Each
// @EventBusSubscriber class is subscribed on the bus it names (default the game bus), as the FML of
// NeoForge before 21.1.181 does, and a bus refuses a listener of another bus's event. Then
// come RegisterEvent per registry, EntityAttributeModificationEvent, ModifyDefaultComponentsEvent, common
// setup, client setup, and the data: damage types and item tags (and, on the client, the English names).
// A tag entry is an id, or {"id", "required"}; an optional entry whose item is not registered is skipped.
// main is the start: it loads every mod as a client, prints what the registries hold under spellsofsins:
// and opens the mod's config screen, as the mods list does.
package net.neoforged.fml;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"");
    private static ModLoader loaded;

    private final Dist dist;
    private final ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
    private final List<Path> roots = new ArrayList<>();
    /**
     * Mods keep the order in which their toml files are found on the class path; the real loader
     * sorts them by their declared dependencies.
     */
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();
    private final List<Class<?>> classes = new ArrayList<>();

    private ModLoader(Dist dist) {
        this.dist = dist;
    }

    /** Loads the mods once: the registries they fill live as long as the JVM. */
    public static synchronized ModLoader load(Dist dist, String playerName) {
        if (loaded != null) return loaded;
        ModLoader loader = new ModLoader(dist);
        BuiltInRegistries.bootStrap();
        loader.discover();
        loader.construct();
        loader.subscribe();
        if (dist == Dist.CLIENT) new Minecraft(new User(playerName));
        for (Registry<?> registry : List.copyOf(Registry.all())) loader.post(() -> new RegisterEvent(registry));
        loader.post(EntityAttributeModificationEvent::new);
        loader.post(ModifyDefaultComponentsEvent::new);
        loader.setup(FMLCommonSetupEvent::new);
        if (dist == Dist.CLIENT) loader.setup(FMLClientSetupEvent::new);
        loader.loadData();
        loaded = loader;
        return loader;
    }

    public ModContainer getMod(String modId) {
        return mods.get(modId);
    }

    private void discover() {
        try {
            for (URL url : Collections.list(classLoader.getResources("META-INF/neoforge.mods.toml"))) {
                Path toml = Path.of(url.toURI());
                roots.add(toml.getParent().getParent());
                boolean inMods = false;
                for (String line : Files.readAllLines(toml)) {
                    // Only a modId = "..." line inside a [[mods]] table counts here; the real
                    // loader parses the whole file as TOML.
                    if (line.startsWith("[")) inMods = line.trim().equals("[[mods]]");
                    Matcher matcher = MOD_ID.matcher(line);
                    if (inMods && matcher.find()) {
                        IEventBus bus = BusBuilder.builder().markerType(IModBusEvent.class).checkTypesOnDispatch().build();
                        mods.put(matcher.group(1), new ModContainer(matcher.group(1), bus));
                    }
                }
            }
            for (Path root : roots) {
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                        String name = root.relativize(file).toString().replace(".class", "").replace('/', '.').replace('\\', '.');
                        if (name.endsWith("module-info") || name.endsWith("package-info")) continue;
                        try {
                            classes.add(Class.forName(name, false, classLoader));
                        } catch (LinkageError | ClassNotFoundException notLoadable) {
                            // a class whose dependencies are absent cannot be a mod's
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot read the mods on the class path", e);
        }
    }

    private boolean forThisDist(Dist[] dists) {
        return Arrays.asList(dists).contains(dist);
    }

    /** Constructs each mod's @Mod classes for this dist, the common one first. */
    private void construct() {
        List<Class<?>> entryPoints = classes.stream()
                .filter(c -> c.isAnnotationPresent(Mod.class) && mods.containsKey(c.getAnnotation(Mod.class).value()))
                .filter(c -> forThisDist(c.getAnnotation(Mod.class).dist()))
                .sorted(Comparator.comparingInt(c -> -c.getAnnotation(Mod.class).dist().length))
                .toList();
        for (Class<?> entryPoint : entryPoints) {
            ModContainer container = mods.get(entryPoint.getAnnotation(Mod.class).value());
            Constructor<?> constructor = entryPoint.getDeclaredConstructors()[0];
            // A parameter that is not an IEventBus or ModContainer gets null here, while real FML
            // also passes the Dist and refuses other parameter types.
            Object[] args = Arrays.stream(constructor.getParameterTypes())
                    .map(type -> type == IEventBus.class ? container.getEventBus() : type == ModContainer.class ? container : null)
                    .toArray();
            try {
                constructor.setAccessible(true);
                constructor.newInstance(args);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("Mod " + container.getModId() + " failed to construct", e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void subscribe() {
        for (Class<?> subscriber : classes) {
            EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
            if (annotation == null || !mods.containsKey(annotation.modid()) || !forThisDist(annotation.value())) continue;
            for (Method method : subscriber.getDeclaredMethods()) {
                SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
                if (subscribe == null) continue;
                if (!Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1) {
                    throw new IllegalStateException(method + " must be static and take one event");
                }
                Class<Event> type = (Class<Event>) method.getParameterTypes()[0];
                IEventBus bus = annotation.bus() == EventBusSubscriber.Bus.MOD
                        ? mods.get(annotation.modid()).getEventBus() : NeoForge.EVENT_BUS;
                method.setAccessible(true);
                bus.addListener(subscribe.priority(), subscribe.receiveCanceled(), type, event -> {
                    try {
                        method.invoke(null, event);
                    } catch (InvocationTargetException e) {
                        throw e.getCause() instanceof RuntimeException cause ? cause : new IllegalStateException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                });
            }
        }
    }

    private void post(Supplier<? extends Event> event) {
        // Each mod's bus gets a new event object here, where the real loader posts one
        // RegisterEvent instance to every mod in turn.
        for (ModContainer mod : mods.values()) mod.getEventBus().post(event.get());
    }

    private void setup(Function<List<Runnable>, ? extends Event> event) {
        List<Runnable> work = new ArrayList<>();
        // Mods get the setup event one after another, and queued work runs after all of them; real
        // FML dispatches setup events to mods in parallel.
        post(() -> event.apply(work));
        work.forEach(Runnable::run);
    }

    /** data/<ns>/damage_type/*.json and data/<ns>/tags/item/*.json; on the client assets/<ns>/lang/en_us.json. */
    private void loadData() {
        Registry<DamageType> damageTypes = new Registry<>(Registries.DAMAGE_TYPE);
        Gson gson = new Gson();
        for (Path root : roots) {
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".json")).toList()) {
                    Path path = root.relativize(file);
                    if (path.getNameCount() < 4) continue;
                    String kind = path.getName(0) + "/" + path.getName(2);
                    String name = path.subpath(3, path.getNameCount()).toString().replace('\\', '/').replace(".json", "");
                    JsonElement json = gson.fromJson(Files.readString(file), JsonElement.class);
                    if (kind.equals("data/damage_type")) {
                        JsonObject object = json.getAsJsonObject();
                        // Only message_id, scaling and exhaustion are read, all required; the real
                        // damage type codec also reads the optional effects and
                        // death_message_type.
                        damageTypes.register(ResourceLocation.fromNamespaceAndPath(path.getName(1).toString(), name),
                                new DamageType(object.get("message_id").getAsString(), object.get("scaling").getAsString(),
                                        object.get("exhaustion").getAsFloat()));
                    } else if (kind.equals("data/tags") && name.startsWith("item/")) {
                        ResourceLocation tag = ResourceLocation.fromNamespaceAndPath(path.getName(1).toString(), name.substring(5));
                        for (JsonElement entry : json.getAsJsonObject().getAsJsonArray("values")) {
                            // Each entry is taken as an item id and a replace field is not read,
                            // whereas real tag files also take #tag references and honor replace.
                            JsonObject object = entry.isJsonObject() ? entry.getAsJsonObject() : null;
                            ResourceLocation id = ResourceLocation.parse((object == null ? entry : object.get("id")).getAsString());
                            boolean optional = object != null && object.has("required") && !object.get("required").getAsBoolean();
                            // A required entry for an unregistered item is still added here; in
                            // the game such a missing reference stops the tag from loading.
                            if (!optional || BuiltInRegistries.ITEM.getHolder(id).isPresent()) BuiltInRegistries.ITEM.tag(tag).add(id);
                        }
                    } else if (kind.equals("assets/lang") && name.equals("en_us") && dist == Dist.CLIENT) {
                        Map<String, String> entries = new LinkedHashMap<>();
                        json.getAsJsonObject().entrySet().forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
                        Language.getInstance().putAll(entries);
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read the data under " + root, e);
            }
        }
    }

    public static void main(String[] args) {
        ModLoader loader = load(Dist.CLIENT, args.length > 0 ? args[0] : "Dev");
        System.out.println("Loaded mods: " + String.join(", ", loader.mods.keySet()));
        for (Registry<?> registry : Registry.all()) {
            List<String> ids = registry.keySet().stream()
                    .filter(id -> id.getNamespace().equals("spellsofsins")).map(ResourceLocation::toString).toList();
            if (!ids.isEmpty()) System.out.println(registry.key().location() + " (" + ids.size() + "): " + String.join(", ", ids));
        }
        ModContainer mod = loader.getMod("spellsofsins");
        Screen screen = mod.getCustomExtension(IConfigScreenFactory.class)
                .orElseThrow(() -> new IllegalStateException("spellsofsins registered no config screen"))
                .createScreen(mod, null);
        System.out.println("Config screen opened: " + screen.getTitle().getString());
    }
}
