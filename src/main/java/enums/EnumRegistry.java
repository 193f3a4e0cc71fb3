/*
 * Holds static entry lists for the NetType and AdFormat enums, built once at class load from their
 * values() arrays.
 */
package enums;

import ad.callback.AdFormat;
import ad.callback.NetType;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public abstract class EnumRegistry {
    public static final EnumEntries netTypeEntries = EnumEntriesKt.enumEntries(NetType.values());
    public static final EnumEntries adFormatEntries = EnumEntriesKt.enumEntries(AdFormat.values());
}
