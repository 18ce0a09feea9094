/*
 * Service with no body of its own, so all of its behaviour comes from BaseService.
 */
package net.peltetix.compass.services;

import unnamed.BaseService;

public final class MeasurementService extends BaseService {
}
