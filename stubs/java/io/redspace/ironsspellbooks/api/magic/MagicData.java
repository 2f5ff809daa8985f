// Stand-in for the spell mod's MagicData (not the real class): a caster's mana and cast state, unused here.
package io.redspace.ironsspellbooks.api.magic;

public class MagicData {
}
