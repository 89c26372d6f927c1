package com.fenrirex.mergelife.dl.packet2;

public final class ParserFactory {

    private static PacketParser parser = null;
    private static int version;

    public static void useVersionOne() {
        version = 1;
    }

    /**
     * The first parser built is cached and returned from then on. useVersionOne must run before
     * the first call, otherwise this throws.
     */
    public static PacketParser getParser() {
        if(parser != null){
            return parser;
        }
        switch (version) {
        case 1:
        	parser = new PacketParserV1();
            return parser;
        default:
            throw new RuntimeException("Has not valid parser.");
        }
    }
    
}
