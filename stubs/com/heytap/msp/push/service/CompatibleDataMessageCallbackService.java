// Stand-in for HeyTap's data-message service for older push services (see
// DataMessageCallbackService): the same handling.
package com.heytap.msp.push.service;

public class CompatibleDataMessageCallbackService extends DataMessageCallbackService {
}
