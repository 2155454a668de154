package model

import ru.weltedex.network.model.Drugs

/** The analogs screen's data for one drug and form: its analogs (allDrugs) and its own forms (drugList). */
class DrugAnalogs(val allDrugs: List<Drugs>, val drugList: List<Drugs>)
