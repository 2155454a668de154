package network

import c5.o_2
import netcalls.RequestTask

/** app.network.RequestCoroutine under the name FoundDrugsActivity uses. */
class DrugsFetchContinuation(delivered: o_2, task: RequestTask, callback: (Any?) -> Any?, url: String, completion: Any?, kind: Int) :
    app.network.RequestCoroutine(delivered, task, callback, url, completion, kind)
