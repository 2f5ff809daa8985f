/*
 * Checks the mod's gear through a host that loads the mods before the tests of this class run.
 * Attribute bonuses are read by equipping fresh players, spell slots are read from item default
 * components, curio slot rules are tested, and the rune upgrade smithing recipe is parsed from
 * JSON, sent through a network buffer and assembled. Items, tags and the default components of two
 * items are shared by all tests, so the tests that change them put them back in finally blocks.
 * Sins spell power reads 1.0 on a bare player, so each expected value is 1.0 plus the bonus from
 * the gear.
 */
package com.pelbenia.spellsofsins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import com.pelbenia.spellsofsins.recipe.SinsRuneUpgradeRecipe;
import com.pelbenia.spellsofsins.registry.SpellsOfSinsAttributes;

import io.netty.buffer.Unpooled;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.registries.ComponentRegistry;

import java.util.List;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

/** Sons of Sins gear, curios and the rune upgrade recipe, through the mod as the host loaded it. */
class GearTest {
    /**
     * The template, base and addition slots hold w, remnant_helmet and ether_engine, and the type
     * field selects the serializer through serializer(). Other tests make variants of this recipe
     * by replacing strings or dropping keys.
     */
    private static final String RECIPE = """
            {"type": "spellsofsins:sins_rune_upgrade", "template": {"item": "sons_of_sins:w"},
             "base": {"item": "sons_of_sins:remnant_helmet"}, "addition": {"item": "sons_of_sins:ether_engine"}}""";

    @BeforeAll
    static void loadMods() {
        TestHost.load();
    }

    private static ItemStack stack(String path) {
        return new ItemStack(TestHost.item("sons_of_sins:" + path));
    }

    /**
     * Uses a new player on a new level for each call, so no equipment from an earlier check adds
     * to the value; for example, remnant_helmet in HEAD gives 1.15.
     */
    private static double sinsPowerWith(EquipmentSlot slot, ItemStack stack) {
        Player player = new Player(new ServerLevel());
        player.setItemSlot(slot, stack);
        return player.getAttributeValue(SpellsOfSinsAttributes.SINS_SPELL_POWER);
    }

    private static int spellSlots(String path) {
        // Reads the item's default components rather than a stack, and counts a missing spell
        // container as 0 slots.
        ISpellContainer container = TestHost.item("sons_of_sins:" + path).components().get(ComponentRegistry.SPELL_CONTAINER.get());
        return container == null ? 0 : container.getMaxSpellCount();
    }

    @Test
    void remnantArmorGivesSinsPowerInItsOwnSlotOnly() {
        Map.of("remnant_helmet", EquipmentSlot.HEAD, "remnant_chestplate", EquipmentSlot.CHEST,
                "remnant_leggings", EquipmentSlot.LEGS, "remnant_boots", EquipmentSlot.FEET).forEach((piece, slot) -> {
            assertEquals(1.15, sinsPowerWith(slot, stack(piece)), 1e-9, piece);
            // The wrong slot is FEET for the helmet and HEAD for every other piece, so each piece
            // is tried once outside its own slot and must fall back to 1.0.
            assertEquals(1.0, sinsPowerWith(slot == EquipmentSlot.HEAD ? EquipmentSlot.FEET : EquipmentSlot.HEAD, stack(piece)), 1e-9, piece);
        });
        // The ether engine carries no item attribute modifiers; its bonuses come only through the
        // charm curio slot, which is tested below.
        assertTrue(stack("ether_engine").getAttributeModifiers().modifiers().isEmpty());
    }

    @Test
    void sonsOfSinsWeaponsGiveSinsPowerInTheMainHandOnly() {
        for (String weapon : List.of("sickle_of_struggle", "butcher_cleaver", "flesh_sword")) {
            assertEquals(1.15, sinsPowerWith(EquipmentSlot.MAINHAND, stack(weapon)), 1e-9, weapon);
            // The off hand gets no bonus, so the +15% depends on the MAINHAND slot.
            assertEquals(1.0, sinsPowerWith(EquipmentSlot.OFFHAND, stack(weapon)), 1e-9, weapon);
        }
    }

    @Test
    void listedToolsAndTheRemnantChestplateCanBeImbuedWithOneSpell() {
        for (String tool : List.of("sinful_pickaxe", "sinful_axe", "sinful_shovel", "sinful_hoe", "sinful_sword",
                "butcher_cleaver", "sickle_of_struggle", "remnant_chestplate")) {
            assertEquals(1, spellSlots(tool), tool);
        }
        // A new stack takes the item's default container, so a stack made after loading already
        // has one slot.
        ISpellContainer onStack = stack("sinful_hoe").get(ComponentRegistry.SPELL_CONTAINER.get());
        assertEquals(1, onStack.getMaxSpellCount());
        // flesh_sword gives sins power yet has no spell container, so it has 0 slots.
        assertEquals(0, spellSlots("flesh_sword"));
    }

    @Test
    void anItemThatAlreadyHasASpellContainerKeepsItsOwn() {
        List<Item> items = List.of(TestHost.item("sons_of_sins:sinful_axe"), TestHost.item("sons_of_sins:remnant_chestplate"));
        try {
            // Both items get a 3-slot container before the event runs again, so the mod's handler
            // must keep an existing container rather than replace it with its own 1-slot one.
            items.forEach(item -> item.modifyDefaultComponentsFrom(new DataComponentPatch.Builder()
                    .set(ComponentRegistry.SPELL_CONTAINER.get(), ISpellContainer.create(3, true, true)).build()));
            // Posts ModifyDefaultComponentsEvent again on the mod's own bus, so the mod's handler
            // runs against the patched items.
            TestHost.load().getMod("spellsofsins").getEventBus().post(new ModifyDefaultComponentsEvent());
            assertEquals(3, spellSlots("sinful_axe"));
            assertEquals(3, spellSlots("remnant_chestplate"));
        } finally {
            // Puts back the 1-slot container, because other tests read these items' slot count and
            // expect 1.
            items.forEach(item -> item.modifyDefaultComponentsFrom(new DataComponentPatch.Builder()
                    .set(ComponentRegistry.SPELL_CONTAINER.get(), ISpellContainer.create(1, true, true)).build()));
        }
    }

    @Test
    void theCharmSlotAndNoOtherAcceptsTheListedItem() {
        ICuriosItemHandler charmed = CuriosApi.getCuriosInventory(new Player(new ServerLevel())).orElseThrow();
        // Slot index 0 of the charm slot type.
        charmed.setEquippedCurio("charm", 0, stack("w"));
        assertTrue(charmed.isEquipped(TestHost.item("sons_of_sins:w")));

        // A ring slot whose tag lists the item still refuses it: the curio's canEquip wants the charm slot.
        ResourceLocation ring = ResourceLocation.parse("curios:ring");
        // The tag change is global to the registry, so it is removed in finally to keep it from
        // reaching other tests.
        BuiltInRegistries.ITEM.tag(ring).add(ResourceLocation.parse("sons_of_sins:w"));
        try {
            ICuriosItemHandler ringed = CuriosApi.getCuriosInventory(new Player(new ServerLevel())).orElseThrow();
            ringed.setEquippedCurio("ring", 0, stack("w"));
            assertFalse(ringed.isEquipped(TestHost.item("sons_of_sins:w")));
        } finally {
            BuiltInRegistries.ITEM.tag(ring).remove(ResourceLocation.parse("sons_of_sins:w"));
        }
    }

    @Test
    void etherEngineBoostsSinsPowerAndManaInTheCharmSlotOnly() {
        Player charmed = new Player(new ServerLevel());
        CuriosApi.getCuriosInventory(charmed).orElseThrow().setEquippedCurio("charm", 0, stack("ether_engine"));
        // 1.2 is 1.0 plus 20%, and max mana goes from the 100 of a bare player to 200.
        assertEquals(1.2, charmed.getAttributeValue(SpellsOfSinsAttributes.SINS_SPELL_POWER), 1e-9);
        assertEquals(200, charmed.getAttributeValue(AttributeRegistry.MAX_MANA), 1e-9);
        // Finds the modifier by its id, so the bonus must be applied under exactly that name.
        assertNotNull(charmed.getAttribute(SpellsOfSinsAttributes.SINS_SPELL_POWER)
                .getModifier(ResourceLocation.parse("spellsofsins:sins_curio_spell_power_ether_engine")));

        Player ringed = new Player(new ServerLevel());
        CuriosApi.getCuriosInventory(ringed).orElseThrow().setEquippedCurio("ring", 0, stack("ether_engine"));
        // In the ring slot both values stay at a bare player's 1.0 and 100.
        assertEquals(1.0, ringed.getAttributeValue(SpellsOfSinsAttributes.SINS_SPELL_POWER), 1e-9);
        assertEquals(100, ringed.getAttributeValue(AttributeRegistry.MAX_MANA), 1e-9);
    }

    @SuppressWarnings("unchecked")
    private static RecipeSerializer<SinsRuneUpgradeRecipe> serializer(JsonObject json) {
        // Looks up the serializer named by the JSON type field; the unchecked cast assumes that id
        // names the rune upgrade serializer.
        return (RecipeSerializer<SinsRuneUpgradeRecipe>) BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.parse(json.get("type").getAsString()));
    }

    private static SinsRuneUpgradeRecipe read(String recipe) {
        JsonObject json = JsonParser.parseString(recipe).getAsJsonObject();
        // codec() gives a MapCodec, whose codec() makes the full Codec used to parse the object;
        // getOrThrow throws on any parse error.
        return serializer(json).codec().codec().parse(JsonOps.INSTANCE, json).getOrThrow();
    }

    @Test
    void runeUpgradeIsReadSentAndAssembledIntoArmorWithTenPercentSinsPower() {
        JsonObject json = JsonParser.parseString(RECIPE).getAsJsonObject();
        RecipeSerializer<SinsRuneUpgradeRecipe> serializer = serializer(json);
        SinsRuneUpgradeRecipe read = read(RECIPE);
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.INSTANCE);
        // Encodes the recipe into a buffer and decodes it back, the way it would travel to
        // clients, then checks that the decoded copy encodes to the same JSON.
        serializer.streamCodec().encode(buffer, read);
        SinsRuneUpgradeRecipe sent = serializer.streamCodec().decode(buffer);
        // The recipe codec writes only template, base and addition, so type is removed before the
        // comparison.
        json.remove("type");
        assertEquals(json, serializer.codec().codec().encodeStart(JsonOps.INSTANCE, sent).getOrThrow());

        SmithingRecipeInput input = new SmithingRecipeInput(stack("w"), stack("remnant_helmet"), stack("ether_engine"));
        assertTrue(sent.matches(input, null));
        // Swapping the template and the addition must fail, since each input matches only in its
        // own position.
        assertFalse(sent.matches(new SmithingRecipeInput(stack("ether_engine"), stack("remnant_helmet"), stack("w")), null));

        ItemStack upgraded = sent.assemble(input, RegistryAccess.INSTANCE);
        // +10% from the rune and +15% from the remnant set, both on the head alone.
        assertEquals(1.25, sinsPowerWith(EquipmentSlot.HEAD, upgraded), 1e-9);
        // In CHEST neither the rune nor the remnant set bonus applies, so the value is the bare
        // 1.0.
        assertEquals(1.0, sinsPowerWith(EquipmentSlot.CHEST, upgraded), 1e-9);
        ItemStack twice = sent.assemble(new SmithingRecipeInput(stack("w"), upgraded, stack("ether_engine")), RegistryAccess.INSTANCE);
        // Upgrading an already upgraded helmet still leaves a single modifier in the component, so
        // the rune does not stack.
        assertEquals(1, twice.get(DataComponents.ATTRIBUTE_MODIFIERS).modifiers().size());
        // The result item shown for the recipe carries the same modifiers as a real assembly.
        assertEquals(upgraded.get(DataComponents.ATTRIBUTE_MODIFIERS), sent.getResultItem(RegistryAccess.INSTANCE).get(DataComponents.ATTRIBUTE_MODIFIERS));
    }

    @Test
    void runeUpgradeGivesNothingForANonArmorBaseAndNeedsEveryField() {
        SinsRuneUpgradeRecipe onSickle = read(RECIPE.replace("remnant_helmet", "sickle_of_struggle"));
        SmithingRecipeInput input = new SmithingRecipeInput(stack("w"), stack("sickle_of_struggle"), stack("ether_engine"));
        assertTrue(onSickle.matches(input, null));
        // The inputs match, but assembling onto a non-armor base gives an empty stack, and the
        // preview result has no modifier component.
        assertTrue(onSickle.assemble(input, RegistryAccess.INSTANCE).isEmpty());
        assertNull(onSickle.getResultItem(RegistryAccess.INSTANCE).get(DataComponents.ATTRIBUTE_MODIFIERS));

        JsonObject noBase = JsonParser.parseString(RECIPE).getAsJsonObject();
        noBase.remove("base");
        // Parsing fails once base is removed.
        assertFalse(serializer(noBase).codec().codec().parse(JsonOps.INSTANCE, noBase).isSuccess());
    }
}
