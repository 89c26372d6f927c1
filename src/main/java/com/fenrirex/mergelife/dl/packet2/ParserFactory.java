package com.fenrirex.mergelife.dl.packet2;

public final class ParserFactory {

    private static int version;

    public static void useVersionOne() {
        version = 1;
    }

    /**
     * Each call builds its own parser: a parser keeps the header it read last, and every
     * connection reads on its own thread. useVersionOne must run before the first call, otherwise
     * this throws.
     */
    public static PacketParser getParser() {
        switch (version) {
        case 1:
            return new PacketParserV1();
        default:
            throw new RuntimeException("Has not valid parser.");
        }
    }
    
}
