package com.fenrirex.mergelife.stubs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the home box behind the home server: the homes a user may enter, each with its
 * auth password, devices with a state, modes and linkage rules, read from homebox.txt beside this
 * file. Registered on a StubServer, it answers the home requests the app builds (dl/msg) with the
 * bodies its parsers read (dl/packet), and keeps the state that the requests change in memory.
 */
public final class StubHomeBox {

    static final String DATA = "stubs/com/fenrirex/mergelife/stubs/homebox.txt";

    static final class Home {
        String password;
        String state;
        String remark;
        final Map<String, String[]> devices = new LinkedHashMap<String, String[]>(); // name, type, state
        final Map<String, String[]> modes = new LinkedHashMap<String, String[]>(); // name, settings
        final Map<String, List<String>> linkages = new LinkedHashMap<String, List<String>>(); // device -> groups
    }

    final Map<String, Home> homes = new LinkedHashMap<String, Home>();

    /** Reads the data file and registers the home request types on the server. */
    public static StubHomeBox install(StubServer server) throws IOException {
        StubHomeBox box = new StubHomeBox();
        for (String line : Files.readAllLines(Paths.get(DATA), StandardCharsets.UTF_8)) {
            String[] f = line.trim().split("\\s+");
            if (line.startsWith("#") || f.length < 4) {
                continue;
            }
            Home home = box.homes.get(f[1]);
            if (f[0].equals("home")) {
                home = new Home();
                home.password = f[2];
                home.state = f[3];
                home.remark = f.length > 4 ? f[4] : "";
                box.homes.put(f[1], home);
            } else if (f[0].equals("device")) {
                home.devices.put(f[2], new String[] { f[3], f[4], f[5] });
            } else if (f[0].equals("mode")) {
                home.modes.put(f[2], new String[] { f[3], f[4] });
            } else if (f[0].equals("linkage")) {
                box.rules(home, f[2]).add(StubServer.group(f[3], f[4], f[5], f[6], f[7]));
            }
        }
        server.handle(560, box::listHomes);
        server.handle(570, box::setRemark);
        server.handle(500, box::enter);
        server.handle(520, box::listModes);
        server.handle(510, box::listDevices);
        server.handle(550, box::control);
        server.handle(913, box::arm);
        server.handle(916, box::arm);
        server.handle(540, box::runMode);
        server.handle(575, box::readLinkage);
        server.handle(573, box::saveLinkage);
        return box;
    }

    List<String> rules(Home home, String device) {
        List<String> rules = home.linkages.get(device);
        if (rules == null) {
            rules = new ArrayList<String>();
            home.linkages.put(device, rules);
        }
        return rules;
    }

    /** The home of a [user$home] request when the auth password in group 1 field 1 is its own. */
    Home authorised(StubServer.Request r) {
        Home home = homes.get(r.field(0, 1));
        return home != null && home.password.equals(r.field(1, 1)) ? home : null;
    }

    /** 560 [user] -> 561 [user][home#state#remark]... */
    void listHomes(StubServer.Request r) {
        StringBuilder sb = new StringBuilder(StubServer.group(r.field(0, 0)));
        for (Map.Entry<String, Home> e : homes.entrySet()) {
            sb.append(StubServer.group(e.getKey(), e.getValue().state, e.getValue().remark));
        }
        r.reply(561, sb.toString());
    }

    /** 570 [user][home#remark] -> 571 with the stored remark, 572 for an unknown home. */
    void setRemark(StubServer.Request r) {
        Home home = homes.get(r.field(1, 0));
        if (home != null) {
            home.remark = r.field(1, 1);
        }
        r.reply(home != null ? 571 : 572, r.text);
    }

    /** 500 [user$home][user#password] -> 501 entered, 502 wrong password or offline home. */
    void enter(StubServer.Request r) {
        Home home = authorised(r);
        boolean ok = home != null && !home.state.equals("0");
        r.reply(ok ? 501 : 502, "[" + r.field(0, 0) + "$" + r.field(0, 1) + "]");
    }

    /** 520 [user$home] -> 521 [user$home][mode#name]... */
    void listModes(StubServer.Request r) {
        Home home = homes.get(r.field(0, 1));
        StringBuilder sb = new StringBuilder(r.text);
        if (home != null) {
            for (Map.Entry<String, String[]> e : home.modes.entrySet()) {
                sb.append(StubServer.group(e.getKey(), e.getValue()[0]));
            }
        }
        r.reply(home != null ? 521 : 522, sb.toString());
    }

    /** 510 [user$home] -> 511 [user$home][id#name#type#0#state]... */
    void listDevices(StubServer.Request r) {
        Home home = homes.get(r.field(0, 1));
        StringBuilder sb = new StringBuilder(r.text);
        if (home != null) {
            for (Map.Entry<String, String[]> e : home.devices.entrySet()) {
                String[] d = e.getValue();
                sb.append(StubServer.group(e.getKey(), d[0], d[1], "0", d[2]));
            }
        }
        r.reply(home != null ? 511 : 512, sb.toString());
    }

    /**
     * 550 [user$home][user#password#device#command] -> 551 [user$home][device#command]: 1 and 0
     * switch the device on and off; the other commands adjust it and leave that state. 552 when
     * the password or the device is wrong.
     */
    void control(StubServer.Request r) {
        Home home = authorised(r);
        String[] device = home == null ? null : home.devices.get(r.field(1, 2));
        String command = r.field(1, 3);
        if (device != null && (command.equals("1") || command.equals("0"))) {
            device[2] = command;
        }
        r.reply(device != null ? 551 : 552, r.text.substring(0, r.text.indexOf(']') + 1)
                + StubServer.group(r.field(1, 2), command));
    }

    /** 913 arms (-> 914, or 915), 916 disarms (-> 917, or 918) the alarm [user#password#device]. */
    void arm(StubServer.Request r) {
        Home home = authorised(r);
        String[] device = home == null ? null : home.devices.get(r.field(1, 2));
        boolean ok = device != null && device[1].equals("4");
        if (ok) {
            device[2] = r.type == 913 ? "1" : "0";
        }
        r.reply(r.type + (ok ? 1 : 2), r.text.substring(0, r.text.indexOf(']') + 1)
                + StubServer.group(r.field(1, 2)));
    }

    /** 540 [user$home][user#password#mode] -> 541 [user$home][mode] after setting its devices. */
    void runMode(StubServer.Request r) {
        Home home = authorised(r);
        String[] mode = home == null ? null : home.modes.get(r.field(1, 2));
        if (mode != null) {
            for (String setting : mode[1].split(",")) {
                String[] pair = setting.split("=");
                String[] device = home.devices.get(pair[0]);
                if (device != null) {
                    device[2] = pair[1];
                }
            }
        }
        r.reply(mode != null ? 541 : 542, r.text.substring(0, r.text.indexOf(']') + 1)
                + StubServer.group(r.field(1, 2)));
    }

    /** 575 [user$home][device#name] -> 576 the same, then [target#action#type#delay#enabled]... */
    void readLinkage(StubServer.Request r) {
        Home home = homes.get(r.field(0, 1));
        StringBuilder sb = new StringBuilder(r.text);
        if (home != null) {
            for (String rule : rules(home, r.field(1, 0))) {
                sb.append(rule);
            }
        }
        r.reply(home != null ? 576 : 577, sb.toString());
    }

    /** 573 [user$home#0][device#name][rule]... replaces the device's rules -> 573 [user$home#1][device#name]. */
    void saveLinkage(StubServer.Request r) {
        Home home = homes.get(r.field(0, 1));
        if (home != null) {
            List<String> rules = rules(home, r.field(1, 0));
            rules.clear();
            for (List<String> rule : r.groups.subList(2, r.groups.size())) {
                rules.add(StubServer.group(rule.toArray()));
            }
        }
        r.reply(573, "[" + r.field(0, 0) + "$" + r.field(0, 1) + "#" + (home != null ? 1 : 0) + "]"
                + StubServer.group(r.field(1, 0), r.field(1, 1)));
    }
}
