/*
 * Converts a server batch type to the public model in one direction only, copying id and name and
 * mapping the property definitions through RegPropertyDefConverter, which turns a null array into
 * an empty list.
 */
package mitavik.flexicapture.webapi.client.models.extensions;

import mitavik.flexicapture.webapi.client.models.BatchType;

public class BatchTypeConverter extends Converter {

    private BatchTypeConverter() {
    }

    public static BatchType toPublicModel(mitavik.flexicapture.appsrvapi.BatchType batchType) {
        final BatchType pm = new BatchType();

        pm.setId(batchType.getId());
        pm.setName(batchType.getName());
        pm.setPropertyDefs(RegPropertyDefConverter.toPublicModel(batchType.getPropertyDefs()));

        return pm;
    }
}
