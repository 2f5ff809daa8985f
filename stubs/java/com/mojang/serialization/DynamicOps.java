// Stand-in for DataFixerUpper's DynamicOps (not the real interface): names the format a codec reads and
// writes. The stand-in codecs know one format alone, Gson JSON (JsonOps).
package com.mojang.serialization;

public interface DynamicOps<T> {
}
