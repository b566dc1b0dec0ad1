/*
 * Converts server processing stages to the public model in one direction only. It copies
 * identifiers, project, batch type and name, and turns the integer stage type into a
 * ProcessingStageType with valueOf.
 */
package mitavik.flexicapture.webapi.client.models.extensions;

import mitavik.flexicapture.webapi.client.models.ProcessingStage;
import mitavik.flexicapture.webapi.client.models.ProcessingStageType;

import java.util.List;

public class ProcessingStageConverter extends Converter {

    private ProcessingStageConverter() {
    }

    public static ProcessingStage toPublicModel(mitavik.flexicapture.appsrvapi.ProcessingStage stage) {
        final ProcessingStage pm = new ProcessingStage();

        pm.setId(stage.getId());
        pm.setExternalId(stage.getExternalId());
        pm.setProjectId(stage.getProjectId());
        pm.setBatchTypeId(stage.getBatchTypeId());
        pm.setStageType(ProcessingStageType.valueOf(stage.getType()));
        pm.setName(stage.getName());

        return pm;
    }

    public static List<ProcessingStage> toPublicModel(
            mitavik.flexicapture.appsrvapi.ProcessingStage[] stages) {

        // A null array yields an empty list; each element is converted by the single-stage
        // overload.
        return mapArrayToList(stages, ProcessingStageConverter::toPublicModel);
    }
}
