package com.fenrirex.mergelife.stubs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the home box's camera control (StubHomeBox registers it for type 606).
 * CameraControlRequest 606 is one-way: [user$camera][(sessionKey)][1#1#code]; the codes are the app's
 * pan/tilt commands (1 left, 2 right, 3 up, 4 down one step; 6 left, 7 right, 8 up, 9 down until
 * 0 stops). Each camera keeps the codes it received, in order, from logged-in sessions only.
 */
public final class CameraControlHandler implements StubServer.RequestHandler {

    private final Map<String, List<Integer>> received = new HashMap<String, List<Integer>>();

    @Override
    public synchronized void handle(StubServer.Request request) {
        StubServer.Account account = request.session.getAccount();
        if (account == null || !request.field(1, 0).equals(account.sessionKey)) {
            return;
        }
        List<Integer> codes = received.get(request.field(0, 1));
        if (codes == null) {
            codes = new ArrayList<Integer>();
            received.put(request.field(0, 1), codes);
        }
        codes.add(Integer.valueOf(request.field(2, 2)));
    }

    /** The codes that one camera received so far. */
    public synchronized List<Integer> codes(String camera) {
        List<Integer> codes = received.get(camera);
        return codes == null ? new ArrayList<Integer>() : new ArrayList<Integer>(codes);
    }
}
