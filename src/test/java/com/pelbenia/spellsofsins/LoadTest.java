/*
 * Checks what loading the mods leaves in place. It counts the entries this mod adds to each
 * registry, checks the game-bus and mod-bus listeners through their effects on a player and on
 * item components, and runs the client-only setup. Registry counts cover only the spellsofsins
 * namespace, so items and effects under sons_of_sins are not counted.
 */
package com.pelbenia.spellsofsins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelbenia.spellsofsins.registry.SpellsOfSinsAttributes;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.registries.ComponentRegistry;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;

class LoadTest {
    @BeforeAll
    static void loadMods() {
        TestHost.load();
    }

    private static long ownEntries(Registry<?> registry) {
        // Filters ids by namespace: spellsofsins:sins_grimoire counts toward ITEM, while
        // sons_of_sins:remnant_helmet does not.
        return registry.keySet().stream().filter(id -> id.getNamespace().equals("spellsofsins")).count();
    }

    @Test
    void loadingFillsEveryRegisterAndSubscribesEveryListenerOnItsBus() {
        assertEquals(2, ownEntries(BuiltInRegistries.ATTRIBUTE));
        assertEquals(1, ownEntries(BuiltInRegistries.MOB_EFFECT));
        assertEquals(1, ownEntries(BuiltInRegistries.RECIPE_SERIALIZER));
        assertEquals(1, ownEntries(BuiltInRegistries.SOUND_EVENT));
        assertEquals(1, ownEntries(BuiltInRegistries.ITEM));
        assertEquals(1, ownEntries(SchoolRegistry.REGISTRY));
        // Adding or removing a spell means changing this count of eight.
        assertEquals(8, ownEntries(SpellRegistry.REGISTRY));

        // Game bus: ItemAttributeModifierEvent reaches both handlers.
        Player player = new Player(new ServerLevel());
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(TestHost.item("sons_of_sins:remnant_helmet")));
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(TestHost.item("sons_of_sins:flesh_sword")));
        // 1.3 is 1.0 plus 0.15 from the helmet on HEAD and 0.15 from flesh_sword in MAINHAND; the
        // two bonuses add together.
        assertEquals(1.3, player.getAttributeValue(SpellsOfSinsAttributes.SINS_SPELL_POWER), 1e-9);
        // Mod bus: default components were modified and common setup's work ran.
        assertTrue(TestHost.item("sons_of_sins:remnant_chestplate").components().has(ComponentRegistry.SPELL_CONTAINER.get()));
        assertTrue(TestHost.item("sons_of_sins:sinful_axe").components().has(ComponentRegistry.SPELL_CONTAINER.get()));
        CuriosApi.getCuriosInventory(player).orElseThrow().setEquippedCurio("charm", 0, new ItemStack(TestHost.item("sons_of_sins:ether_engine")));
        // Max mana of 200, against a base of 100, is the ether engine's charm bonus, which shows
        // that the curio attribute setup ran.
        assertEquals(200, player.getAttributeValue(AttributeRegistry.MAX_MANA), 1e-9);
    }

    @Test
    void clientStartRegistersTheConfigScreenAndGreetsThePlayerByName() {
        ModContainer mod = TestHost.load().getMod("spellsofsins");
        IConfigScreenFactory factory = mod.getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        // createScreen is called with a null parent screen, and it must still return a
        // ConfigurationScreen.
        assertInstanceOf(ConfigurationScreen.class, factory.createScreen(mod, null));

        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.err is swapped for a buffer so the setup greetings can be read back, and it is
        // restored in finally even if posting throws.
        System.setErr(new PrintStream(log, true));
        try {
            List<Runnable> work = new ArrayList<>();
            // The event gets an empty work list; the greetings are written while the event is
            // posted.
            mod.getEventBus().post(new FMLClientSetupEvent(work));
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("HELLO FROM CLIENT SETUP"), log.toString());
        // Tester is the player name the test host supplies.
        assertTrue(log.toString().contains("MINECRAFT NAME >> Tester"), log.toString());
    }
}
